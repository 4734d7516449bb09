package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.base.lib.logger.ILogger;

import java.io.IOException;

/**
 * Plays one chat voice message at a time (from a URL or a file) and animates its speaker icon
 * while it plays; starting another message stops the one playing.
 */
public final class VoicePlayManager {

    private static final int FRAME_MILLIS = 300;

    private static final VoicePlayManager INSTANCE = new VoicePlayManager();

    private MediaPlayer player;
    private VoiceAnimPlayer.PlayTask current;
    private boolean playing;

    private VoicePlayManager() {
    }

    public static VoicePlayManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops what plays and plays the task's voice from its start position. */
    public synchronized void play(VoiceAnimPlayer.PlayTask task) {
        stop(false);
        current = task;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            if (task.startPosition > 0) {
                mp.seekTo(task.startPosition);
            }
            mp.start();
            playing = true;
            startAnimation(task.item);
        });
        player.setOnCompletionListener(mp -> finish(task));
        player.setOnErrorListener((mp, what, extra) -> {
            ILogger.w("VoicePlayManager error " + what + ", url " + task.item.url);
            finish(task);
            return true;
        });
        try {
            player.setDataSource(task.item.url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ILogger.w("VoicePlayManager " + e.getMessage());
            finish(task);
        }
    }

    /**
     * Stops the voice playing, if any, and resets its icon.
     *
     * @param notify whether the task's completion callback runs
     */
    public synchronized void stop(boolean notify) {
        if (current != null) {
            VoiceAnimPlayer.PlayTask task = current;
            release();
            if (notify && task.onComplete != null) {
                task.onComplete.run();
            }
        }
    }

    private synchronized void finish(VoiceAnimPlayer.PlayTask task) {
        if (current == task) {
            release();
            if (task.onComplete != null) {
                task.onComplete.run();
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        if (current != null) {
            stopAnimation(current.item);
            current = null;
        }
    }

    private static void startAnimation(VoiceAnimPlayer.VoiceItem item) {
        if (item.view == null || item.frames == null || item.frames.isEmpty()) {
            return;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable frame : item.frames) {
            animation.addFrame(frame, FRAME_MILLIS);
        }
        animation.setOneShot(false);
        item.view.setImageDrawable(animation);
        animation.start();
    }

    /** Shows the last frame (the idle speaker icon). */
    private static void stopAnimation(VoiceAnimPlayer.VoiceItem item) {
        ImageView view = item.view;
        if (view != null && item.frames != null && !item.frames.isEmpty()) {
            view.setImageDrawable(item.frames.get(item.frames.size() - 1));
        }
    }
}
