package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

/**
 * A voice message to play with its icon animation, handed to {@link VoicePlayManager}.
 */
public final class VoiceAnimPlayer {

    private VoiceAnimPlayer() {
    }

    /** The voice and the icon it animates. */
    public static class VoiceItem {
        public final String url;
        public final ImageView view;
        /** Animation frames; the last one is the idle icon. */
        public final List<Drawable> frames;

        public VoiceItem(String url, ImageView view, List<Drawable> frames) {
            this.url = url;
            this.view = view;
            this.frames = frames;
        }
    }

    /** One play request. */
    public static class PlayTask {
        /** Where to start, in milliseconds. */
        public final int startPosition;
        public final VoiceItem item;
        /** Runs when the voice ends or fails; may be null. */
        public final Runnable onComplete;

        public PlayTask(int startPosition, VoiceItem item, Runnable onComplete) {
            this.startPosition = startPosition;
            this.item = item;
            this.onComplete = onComplete;
        }
    }

    public static void play(PlayTask task) {
        VoicePlayManager.getInstance().play(task);
    }
}
