package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.base.lib.logger.ILogger;
import com.core.lib.MyApplication;

import java.io.IOException;

/**
 * Plays a short sound (a file path or a content Uri) once on the given audio stream, and frees
 * the player when it ends.
 */
public final class SoundPlayer {

    private SoundPlayer() {
    }

    /** A sound to play. */
    public static class Sound {
        /** The AudioManager stream, e.g. 1 for system sounds. */
        public final int streamType;
        /** A file path; when null {@link #uri} is played. */
        public final String path;
        public final Uri uri;

        public Sound(int streamType, String path, Uri uri) {
            this.streamType = streamType;
            this.path = path;
            this.uri = uri;
        }
    }

    /** The same sound description under the name some callers use. */
    public static class Config extends Sound {
        public Config(int streamType, String path, Uri uri) {
            super(streamType, path, uri);
        }
    }

    public static void play(Sound sound) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(sound.streamType);
        try {
        if (sound.path != null) {
            player.setDataSource(sound.path);
        } else {
            player.setDataSource(MyApplication.getInstance(), sound.uri);
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.setOnErrorListener((mp, what, extra) -> {
            ILogger.w("SoundPlayer error " + what);
            mp.release();
            return true;
        });
        player.prepare();
        player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            throw e;
        }
    }
}
