package com.core.lib.http.model;

/**
 * A label a user can pick for a profile. type marks a label picked in the label editor, selected one
 * picked in the label cloud.
 */
public class Label {
    private long id;
    private String name;
    private boolean type;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
