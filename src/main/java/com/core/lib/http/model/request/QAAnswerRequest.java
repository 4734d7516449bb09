package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;

/**
 * Answer to a question prompt in a chat. msgTag defaults to ""; it is generated only by the full
 * constructor, in the same form as SendTextRequest's tag.
 */
public class QAAnswerRequest extends BaseRequest {
    private long answerId;
    private String content;
    private long userId;
    private String msgTag = "";

    /**
     * Used when a failed answer is read back from its JSON for a resend.
     */
    public QAAnswerRequest() {
    }

    public QAAnswerRequest(long answerId, String content, long userId) {
        this.answerId = answerId;
        this.content = content;
        this.userId = userId;
        // Tag is "<userId>_<currentUserId>_<millis>". It stays "" without a positive stored
        // current user id.
        long id = PreferencesTools.getInstance().getLong("currentUserId", 0L);
        if (id > 0) {
            msgTag = userId + "_" + id + "_" + System.currentTimeMillis();
        }
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }
}
