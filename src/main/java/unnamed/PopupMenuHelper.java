package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * State of the long-press menu over a chat message (a dark rounded row of text items). The chat
 * adapter fills the items and the listener, builds the window from these fields and shows it.
 */
public class PopupMenuHelper {
    public final Context context;
    public View anchorView;
    public View sourceView;
    public int selectedPosition;
    public List<String> items;
    public OnItemClickListener itemListener;
    public PopupWindow popupWindow;
    /** Optional pointer under the menu; none by default. */
    public View iconView;
    public int iconOffset;
    public int iconWidth;
    public int iconHeight;
    public int popupWidth;
    public int popupHeight;
    public int textColor = 0xFFFFFFFF;
    public float textSize;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int pressedColor = 0xFF626262;
    public int dividerColor = 0x9AFFFFFF;
    public int dividerWidth;
    public int dividerHeight;
    public Drawable popupBackground;
    public Drawable firstItemBackground;
    public Drawable lastItemBackground;
    public Drawable singleItemBackground;

    public PopupMenuHelper(Context context) {
        this.context = context;
        textSize = dp(14);
        paddingLeft = paddingRight = (int) dp(16);
        paddingTop = paddingBottom = (int) dp(8);
        dividerWidth = (int) dp(1);
        dividerHeight = (int) dp(16);
        float radius = dp(6);
        popupBackground = rounded(0xCC000000, radius, radius);
        firstItemBackground = rounded(0x00000000, radius, 0);
        lastItemBackground = rounded(0x00000000, 0, radius);
        singleItemBackground = rounded(0x00000000, radius, radius);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static Drawable rounded(int color, float left, float right) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
        return drawable;
    }

    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int measureHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /** Tap on the menu item at this position. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Listener that also gives the text shown on the items. */
    public interface TextItemListener extends OnItemClickListener {
        String getText();
    }
}
