package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The account of a user. counts is the diamond balance.
 */
public class UserBean implements Serializable {
    private int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
