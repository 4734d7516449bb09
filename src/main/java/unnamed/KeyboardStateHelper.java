package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens, from the window's visible height.
 */
public final class KeyboardStateHelper {

    private KeyboardStateHelper() {
    }

    public interface OnKeyboardShowListener {
        void onKeyboardShow();
    }

    /**
     * Watches the root view's layouts; when the visible part shrinks by more than a quarter of
     * the view the keyboard is taken as open, and the listener hears it once per opening.
     */
    public static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View rootView;
        private final OnKeyboardShowListener listener;
        private boolean shown;

        public GlobalLayoutListener(View rootView, OnKeyboardShowListener listener) {
            this.rootView = rootView;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getHeight();
            boolean open = height - visible.bottom > height / 4;
            if (open && !shown) {
                listener.onKeyboardShow();
            }
            shown = open;
        }
    }
}
