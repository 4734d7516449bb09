package com.core.lib.http.model;

import java.io.Serializable;

/**
 * One stream line a host can push to. lineNum is the number stored in the preference "cdnLineNum".
 */
public class CdnLine implements Serializable {
    private int lineNum;

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }
}
