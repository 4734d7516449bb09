/*
 * Pairs a main-screen tab's look (icon, title, text color) with the Fragment it shows and whether
 * it is selected; the fields are set in the constructors and change only through the setters.
 */
package com.core.lib.http.model;

import androidx.fragment.app.Fragment;

/**
 * One tab of the main screen. id is also the id of the tab view.
 */
public class TabMode {
    private int id;
    private int icon;
    private String title;
    private int textColor;
    /**
     * Holds a reference to the Fragment itself, so keeping a TabMode also keeps that Fragment from
     * being collected.
     */
    private Fragment fragment;
    /**
     * Not kept in step across tabs: setting one tab selected does not clear the others.
     */
    private boolean selected;

    /**
     * Leaves selected at its Java default, false; use the six-argument constructor with true to
     * build a tab that starts selected.
     */
    public TabMode(int id, int icon, String title, int textColor, Fragment fragment) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.textColor = textColor;
        this.fragment = fragment;
    }

    public TabMode(int id, int icon, String title, int textColor, Fragment fragment, boolean selected) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.textColor = textColor;
        this.fragment = fragment;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
