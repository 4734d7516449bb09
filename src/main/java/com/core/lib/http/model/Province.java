package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A province picked in the register form, with the city (dict) picked in it.
 */
public class Province implements Serializable {
    private long id;
    private String name;
    private Dict dict;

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

    public Dict getDict() {
        return dict;
    }

    public void setDict(Dict dict) {
        this.dict = dict;
    }
}
