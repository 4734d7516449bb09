/*
 * Carries one gift send: the target user, gift id, count, type, friend flag, and a msgTag built in
 * the full constructor.
 */
package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;

public class SendGiftRequest extends BaseRequest{
    private String userId, giftId, msgTag;
    private int count, type;
    private boolean isFriends;//是否是好友

    /**
     * Defaults for a bean filled through setters: not friends, type 0 and an empty tag, while
     * userId and giftId stay null.
     */
    public SendGiftRequest() {
        isFriends = false;
        type = 0;
        msgTag = "";
    }

    public SendGiftRequest(String userId, String giftId, int count, boolean isFriends, int type) {
        this.userId = userId;
        this.giftId = giftId;
        this.count = count;
        this.isFriends = isFriends;
        this.type = type;
        msgTag = "";
        // The tag joins userId, the stored current user id and the current milliseconds with
        // underscores, for example 123_456_ followed by the time. It stays empty when userId is
        // empty or the stored id is not above 0.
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

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public void setFriends(boolean friends) {
        isFriends = friends;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }
}
