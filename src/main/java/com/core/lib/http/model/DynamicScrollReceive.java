package com.core.lib.http.model;

/**
 * Event: the comment input of the moment at position opened, so the list keeps that item in view.
 */
public class DynamicScrollReceive {
    private int position;

    public DynamicScrollReceive(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
