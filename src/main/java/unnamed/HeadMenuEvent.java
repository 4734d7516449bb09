package unnamed;

import com.core.lib.http.model.HeadMenu;

/**
 * Updates the head-menu banner of the screens: with a menu and show it is shown, an empty event
 * hides it, and an event with only marginTop (pixels) places the banner of the screen being opened
 * below that margin.
 */
public class HeadMenuEvent {
    public HeadMenu menu;
    public boolean show;
    public int marginTop;

    public HeadMenuEvent() {
    }

    public HeadMenuEvent(int marginTop) {
        this.marginTop = marginTop;
    }

    public HeadMenuEvent(HeadMenu menu, boolean show) {
        this.menu = menu;
        this.show = show;
    }
}
