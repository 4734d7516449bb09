package com.core.lib.http.model;

import java.io.Serializable;

/**
 * Guide text shown once a number of swipes is reached. isSwipeEnabled is 1 when swiping may go on.
 */
public class SlideInfo implements Serializable {
    private String slideDesc;
    private int isSwipeEnabled;

    public String getSlideDesc() {
        return slideDesc;
    }

    public void setSlideDesc(String slideDesc) {
        this.slideDesc = slideDesc;
    }

    public int getIsSwipeEnabled() {
        return isSwipeEnabled;
    }

    public void setIsSwipeEnabled(int isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }
}
