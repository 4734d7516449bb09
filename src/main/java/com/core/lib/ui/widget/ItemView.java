/*
 * Builds a horizontal row in code: a label, a value text and a hidden arrow, with 16 dp padding on
 * each side. The label text is read once from the XML attributes at construction. The value, its
 * colour and the arrow are set later through the setters.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the label (the view's {@code android:text}) on the left, a value on the right
 * and an optional arrow after it.
 */
public class ItemView extends LinearLayout {
    private final TextView labelView;
    private final TextView valueView;
    private final ImageView intoIcon;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        labelView.setTextColor(0xFF333333);
        // Reads only android:text from this view's XML; if it is absent, the label stays empty.
        // The TypedArray must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        labelView.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 makes the label take all leftover space, pushing the value and
        // arrow to the right edge.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueView.setTextColor(0xFFA7A7A7);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        intoIcon = new ImageView(context);
        intoIcon.setImageResource(android.R.drawable.arrow_down_float);
        // Turning the stock down arrow by -90 degrees makes it point right.
        intoIcon.setRotation(-90);
        // Hidden by default; setIntoIcon(true) shows it.
        intoIcon.setVisibility(GONE);
        addView(intoIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLabelValue(CharSequence value) {
        valueView.setText(value);
    }

    public void setLabelValueColor(int color) {
        valueView.setTextColor(color);
    }

    /** Shows or hides the arrow at the end of the row. */
    public void setIntoIcon(boolean show) {
        intoIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
