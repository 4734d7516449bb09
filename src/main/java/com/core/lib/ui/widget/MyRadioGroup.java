/*
 * Keeps exclusive selection among RadioButtons at any depth under this layout. When a child is
 * added, hook walks it and every nested group, giving each button an id and the shared change
 * listener and noting any pre-checked one. A button turning checked calls check, which walks the
 * tree again so that only the matching id stays checked. check tells the listener only when the
 * checked id changed.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside nested layouts: checking one unchecks
 * the others, and the listener hears the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    /**
     * True while check is updating buttons, so the setChecked calls it makes do not re-enter check
     * through the shared listener.
     */
    private boolean updating;
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Uncheck events are ignored; only a newly checked button drives the group.
        if (updating || !isChecked) {
            return;
        }
        check(button.getId());
    };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        hook(child);
    }

    /**
     * Buttons are hooked only if they are already inside a nested group when that group is added.
     */
    private void hook(View view) {
        if (view instanceof RadioButton) {
            if (view.getId() == View.NO_ID) {
                // Each button needs a distinct id because selection compares ids.
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            if (((RadioButton) view).isChecked()) {
                // If several buttons are added already checked, checkedId holds the last one
                // hooked.
                checkedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id and unchecks the rest. */
    public void check(int id) {
        updating = true;
        uncheckOthers(this, id);
        updating = false;
        // Checking the already checked id again does not notify the listener.
        if (checkedId != id) {
            checkedId = id;
            if (listener != null) {
                listener.onCheckedChanged(this, id);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A button whose id matches is checked and every other one is unchecked. An id with no
            // button unchecks everything but is still stored.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Told of the newly checked button. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
