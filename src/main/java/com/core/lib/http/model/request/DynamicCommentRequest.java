package com.core.lib.http.model.request;

/**
 * Comments content on the moment momentId; the answer is the comment list of that moment.
 */
public class DynamicCommentRequest extends BaseRequest {
    private long momentId;
    private String content;

    public DynamicCommentRequest(long momentId, String content) {
        this.momentId = momentId;
        this.content = content;
    }

    public long getMomentId() {
        return momentId;
    }

    public void setMomentId(long momentId) {
        this.momentId = momentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
