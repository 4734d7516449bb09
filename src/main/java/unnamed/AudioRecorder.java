package unnamed;

import android.media.MediaRecorder;

import com.base.lib.logger.ILogger;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an AMR file in the given directory. {@link #prepareAudio()} (or
 * {@link #start()}) starts a new file; {@link #release()} / {@link #stop()} keep it and
 * {@link #cancel()} deletes it.
 */
public class AudioRecorder {

    /** Hears that recording has started. */
    public interface AudioStateListener {
        void onPrepared();
    }

    /** Hears the finished recording. */
    public interface RecordListener {
        default void onRecordFinished(String filePath) {
        }
    }

    /** Highest level {@link #getVoiceLevel()} returns. */
    private static final int MAX_LEVEL = 7;

    private final String dir;
    private MediaRecorder mediaRecorder;
    private boolean prepared;

    public AudioStateListener listener;
    public RecordListener recordListener;
    /** The file being (or last) recorded. */
    public String currentFilePath;

    public AudioRecorder(String dir) {
        this.dir = dir;
    }

    /** Starts recording into a new file and tells the state listener. */
    public void prepareAudio() throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".amr");
        currentFilePath = file.getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(currentFilePath);
        mediaRecorder.prepare();
        mediaRecorder.start();
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public void start() throws IOException {
        prepareAudio();
    }

    /** @return the loudness since the last call, from 1 to 7 (1 while not recording) */
    public int getVoiceLevel() {
        if (prepared) {
            try {
                return MAX_LEVEL * mediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (IllegalStateException e) {
                ILogger.w("getVoiceLevel " + e.getMessage());
            }
        }
        return 1;
    }

    /** Ends the recording and keeps the file, unless it is unusable. */
    public void release() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop right after start has no data: the file is unusable
                ILogger.w("AudioRecorder stop " + e.getMessage());
                if (currentFilePath != null) {
                    new File(currentFilePath).delete();
                    currentFilePath = null;
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        prepared = false;
    }

    /** Ends the recording, keeps the file and hands it to the record listener. */
    public void stop() {
        release();
        if (recordListener != null && currentFilePath != null) {
            recordListener.onRecordFinished(currentFilePath);
        }
    }

    /** Ends the recording and deletes its file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }
}
