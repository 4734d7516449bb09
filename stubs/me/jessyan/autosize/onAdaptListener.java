package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for the screen-adaptation library's onAdaptListener (me.jessyan.autosize, not served by
 * any registry): told before and after a screen is adapted.
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
