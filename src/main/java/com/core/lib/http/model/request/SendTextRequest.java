/*
 * Carries one text message request: the target user, content, friend flag, message type and a
 * msgTag.
 */
package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;

public class SendTextRequest extends BaseRequest {
    private String content, userId, msgTag = "";
    private boolean isFriends = false;
    private int messageType;


    public SendTextRequest() {
        msgTag = "";
        isFriends = false;
    }

    /**
     * Sets only userId and messageType; content stays null, msgTag keeps its empty initial value
     * and no tag is built.
     */
    public SendTextRequest(String userId, int messageType) {
        this.userId = userId;
        this.messageType = messageType;
    }

    public SendTextRequest(String userId, String content, boolean isFriends) {
        this.userId = userId;
        this.content = content;
        this.isFriends = isFriends;
        msgTag = "";
        // Builds the same userId_currentId_millis tag as the other send requests, and leaves it
        // empty when userId is empty or the stored id is not above 0.
        if (!StringUtils.isEmpty(userId)) {
            long id = PreferencesTools.getInstance().getLong("currentUserId", 0L);
            if (id > 0) {
                msgTag = userId + "_" + id + "_" + System.currentTimeMillis();
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public void setFriends(boolean friends) {
        isFriends = friends;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }
}
