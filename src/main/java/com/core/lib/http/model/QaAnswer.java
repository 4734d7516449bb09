package com.core.lib.http.model;

import java.io.Serializable;

/**
 * One answer offered to a question prompt. answerId is numeric text.
 */
public class QaAnswer implements Serializable {
    private String answerId;
    private String content;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
