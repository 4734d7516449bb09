/*
 * Builds a title bar in code as a fragment's view: a bar-height FrameLayout holding a left button
 * group, a centred column with the title and a hidden state line, and a right button group.
 * Setters only store the title, resources and listeners, then call render. render does nothing
 * until onCreateView has made the views; after that it applies all stored values. onCreateView
 * calls render itself, so values set before the view exists appear once it is created. Each button
 * group has an icon view and a text view, and showButton picks which one is visible from the type
 * of the given resource.
 */
package com.base.lib.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.R;

/**
 * The title bar that screens embed as a fragment: a centred title with a state line under it, a
 * left button and a right button. A button is an icon or a text, after the type of the resource
 * it is given. Setters called before the view exists are applied when it is created.
 */
public class ToolBarFragment extends Fragment {

    /** Click on a title-bar button. */
    public interface OnToolBarClickListener {
        /**
         * Receives the clicked button group (the LinearLayout), not the inner icon or text view.
         */
        void onClick(View v);
    }

    public interface OnLeftClickListener extends OnToolBarClickListener {
    }

    public interface OnRightClickListener extends OnToolBarClickListener {
    }

    /**
     * Bar height in dp; onCreateView converts it to pixels, e.g. 48 at density 2.0 gives 96 px.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private ImageView leftImageView;
    private TextView leftTextView;
    private TextView titleView;
    /** The line under the title (e.g. the peer's online state). */
    public TextView stateView;
    private ImageView rightImageView;
    /** The right text button. */
    public TextView rightTextView;

    /**
     * Stored setter values that render reads, so they are kept until the views exist and are
     * applied again when the view is recreated.
     */
    private CharSequence title;
    /**
     * 0 means no title resource, and the title text is used instead.
     */
    private int titleRes;
    private int leftRes;
    /**
     * 0 means no right button, unless rightText is set.
     */
    private int rightRes;
    /**
     * When non-null it wins over rightRes in showButton.
     */
    private CharSequence rightText;

    public OnToolBarClickListener leftClickListener;
    /** Called when the right button (icon or text) is clicked. */
    public OnToolBarClickListener rightClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates, e.g. 12 dp at density 1.5 gives 18 px.
        int height = (int) (BAR_HEIGHT_DP * density);
        int padding = (int) (12 * density);
        FrameLayout bar = new FrameLayout(inflater.getContext());
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        leftImageView = new ImageView(inflater.getContext());
        leftImageView.setPadding(padding, 0, padding, 0);
        leftTextView = newText(padding);
        LinearLayout left = new LinearLayout(inflater.getContext());
        left.addView(leftImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        left.addView(leftTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // The listener is set on the whole group, so icon and text share one click target. The
        // field is read at click time, so a listener set after creation takes effect.
        left.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        });
        bar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout middle = new LinearLayout(inflater.getContext());
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        stateView = new TextView(inflater.getContext());
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        stateView.setVisibility(View.GONE);
        middle.addView(titleView);
        middle.addView(stateView);
        // Gravity.CENTER centres the title column in the whole bar, whatever the widths of the
        // buttons.
        bar.addView(middle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

        rightImageView = new ImageView(inflater.getContext());
        rightImageView.setPadding(padding, 0, padding, 0);
        rightTextView = newText(padding);
        LinearLayout right = new LinearLayout(inflater.getContext());
        // A fixed id for the right group, so it can be looked up in the layout.
        right.setId(R.id.tool_bar_right);
        // In the right group the text comes before the icon, the reverse of the left group.
        right.addView(rightTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        right.addView(rightImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        right.setOnClickListener(v -> {
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });
        bar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height,
                Gravity.END | Gravity.CENTER_VERTICAL));
        // Applies the values that setters stored before the view existed.
        render();
        return bar;
    }

    private TextView newText(int padding) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(padding, 0, padding, 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.BLACK);
        text.setVisibility(View.GONE);
        return text;
    }

    /** Shows the stored title and buttons once the views exist. */
    private void render() {
        // titleView is assigned only in onCreateView, so before that the setters just store their
        // values.
        if (titleView == null) {
            return;
        }
        // setTitle of either kind clears the other field, so only one of titleRes and title is set
        // at a time.
        if (titleRes != 0) {
            titleView.setText(titleRes);
        } else {
            titleView.setText(title);
        }
        showButton(leftRes, null, leftImageView, leftTextView);
        showButton(rightRes, rightText, rightImageView, rightTextView);
    }

    private void showButton(int res, CharSequence text, ImageView image, TextView textView) {
        // A button is text when a text is given or the resource is of type string. A string
        // resource shows its text and hides the icon, a drawable resource shows the icon and hides
        // the text, and res 0 with no text hides both.
        boolean isText = text != null || (res != 0 && "string".equals(getResources().getResourceTypeName(res)));
        image.setVisibility(res != 0 && !isText ? View.VISIBLE : View.GONE);
        textView.setVisibility(isText ? View.VISIBLE : View.GONE);
        if (text != null) {
            textView.setText(text);
        } else if (isText) {
            textView.setText(res);
        } else if (res != 0) {
            image.setImageResource(res);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Cleared so render stops showing an earlier resource title.
        titleRes = 0;
        render();
    }

    public void setTitle(int resId) {
        title = null;
        titleRes = resId;
        render();
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    /**
     * @param res a drawable (shown as an icon) or a string (shown as a text)
     */
    public void setLeftButton(int res, OnToolBarClickListener listener) {
        leftRes = res;
        leftClickListener = listener;
        render();
    }

    public void setLeftIcon(int res, OnToolBarClickListener listener) {
        setLeftButton(res, listener);
    }

    public void setBackButton(int res, OnToolBarClickListener listener) {
        setLeftButton(res, listener);
    }

    /**
     * @param res a drawable (shown as an icon) or a string (shown as a text)
     */
    public void setRightButton(int res, OnToolBarClickListener listener) {
        rightRes = res;
        // Clears any text set with setRightText, so the new resource is shown.
        rightText = null;
        rightClickListener = listener;
        render();
    }

    public void setRightIcon(int res, OnToolBarClickListener listener) {
        setRightButton(res, listener);
    }

    public void setActionButton(int res, OnToolBarClickListener listener) {
        setRightButton(res, listener);
    }

    /** Shows a text on the right, keeping the current right click listener. */
    public void setRightText(CharSequence text) {
        // The stored text takes precedence over rightRes until setRightButton clears it.
        rightText = text;
        render();
    }
}
