package com.core.lib.http.model;

import java.io.Serializable;

/**
 * One entry of the data dictionary: id and display name, in the list type (for example 11 hobbies,
 * 12 personalities, 24 report reasons). Two entries are equal when their ids are, so an entry built
 * from an id alone finds the stored one.
 */
public class Dict implements Serializable {
    private long id;
    private String name;
    private int type;

    public Dict() {
    }

    public Dict(long id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dict && ((Dict) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
