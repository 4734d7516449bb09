/*
 * A hidden, padded text badge tied to one target view. show() attaches it once to the target's
 * nearest FrameLayout ancestor, and from then on every layout of the target moves it again.
 * place() turns the target's window position into host coordinates and sets the badge's x and y
 * from the chosen corner and margin. The position and margin setters only take effect at the next
 * placement.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small count badge drawn over a target view. It is added to the nearest enclosing FrameLayout
 * and placed by {@link #setBadgePosition}: 1 top left, 2 top right, 3 bottom left, 4 bottom right,
 * 5 centre, 6 top just right of the target's centre (over a tab icon); the margin moves it in
 * from that corner.
 */
public class TabBadgeView extends AppCompatTextView {
    private final View target;
    private int badgePosition = 2;
    private int badgeMargin;

    public TabBadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setGravity(Gravity.CENTER);
        // 4 dp in pixels: a density of 2.0 gives 8 px of padding on the left and right, and there
        // is no vertical padding.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Starts gone, so nothing is drawn before the first show().
        setVisibility(GONE);
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = badgeMargin;
    }

    public void show() {
        // The badge attaches only while it has no parent, so it is never added twice; later calls
        // just make it visible and place it again.
        if (getParent() == null) {
            FrameLayout host = findHost();
            if (host == null) {
                // With no FrameLayout ancestor the badge stays detached and hidden.
                return;
            }
            host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Keeps the badge over the target when the target moves or is resized.
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        }
        setVisibility(VISIBLE);
        // Posted so the badge has been measured, because place() subtracts the badge's own width
        // and height, which are 0 before layout.
        post(this::place);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private FrameLayout findHost() {
        ViewParent parent = target.getParent();
        // Walks up the ancestors; if none is a FrameLayout the loop ends on null and the cast
        // returns null.
        while (parent != null && !(parent instanceof FrameLayout)) {
            parent = parent.getParent();
        }
        return (FrameLayout) parent;
    }

    /** Puts the badge over the target's corner given by the position. */
    private void place() {
        ViewParent host = getParent();
        // A detached badge has nothing to be placed against.
        if (!(host instanceof View)) {
            return;
        }
        int[] hostLocation = new int[2];
        int[] targetLocation = new int[2];
        ((View) host).getLocationInWindow(hostLocation);
        target.getLocationInWindow(targetLocation);
        // Both locations are in window coordinates, so their difference is host-local: a host at
        // (0,100) and a target at (40,150) give left 40 and top 50.
        float left = targetLocation[0] - hostLocation[0];
        float top = targetLocation[1] - hostLocation[1];
        // right and bottom are where the badge's own right and bottom edges meet the target's. For
        // example, with a target 100 wide, a badge 20 wide and left 40, right is 120.
        float right = left + target.getWidth() - getWidth();
        float bottom = top + target.getHeight() - getHeight();
        float x;
        float y;
        switch (badgePosition) {
            case 1:
                x = left + badgeMargin;
                y = top + badgeMargin;
                break;
            case 3:
                x = left + badgeMargin;
                y = bottom - badgeMargin;
                break;
            case 4:
                x = right - badgeMargin;
                y = bottom - badgeMargin;
                break;
            case 5:
                x = (left + right) / 2;
                y = (top + bottom) / 2;
                break;
            case 6:
                // Unlike the other cases, this one ignores the badge width: the badge's left edge
                // sits half a margin past the target's centre, a quarter margin below its top.
                x = left + target.getWidth() / 2f + badgeMargin / 2f;
                y = top + badgeMargin / 4f;
                break;
            // Covers 2 and any unknown value. With the numbers above and a margin of 6, the badge
            // lands at x 114, y 56.
            default:
                x = right - badgeMargin;
                y = top + badgeMargin;
                break;
        }
        setX(x);
        setY(y);
    }
}
