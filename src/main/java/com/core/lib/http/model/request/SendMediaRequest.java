/*
 * Prepares one image or voice message for a multipart upload. init sets the plain fields, rebuilds
 * the text-part map (userId, type, audioSecond, platform and, when one is set, msgTag) and wraps
 * the local file in a single part named file. The no-argument constructor only sets defaults,
 * leaving map and body null until init is called; the other constructor calls init with an empty
 * card tag. map and body carry @JSONField(serialize = false), so fastjson leaves them out when
 * this object is turned into JSON.
 */
package com.core.lib.http.model.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.http.model.Platform;
import com.core.lib.util.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendMediaRequest {
    private String userId = "", msgTag = "", fileImgUrl = "";
    private int type;//消息类型  1图片 2语音
    private long audioSecond;//语音消息需要传  语音时长
    private boolean isFriends = false;//是否是好友
    @JSONField(serialize = false)
    private Map<String, RequestBody> map;

    @JSONField(serialize = false)
    private MultipartBody.Part body;

    public SendMediaRequest() {
        isFriends = false;
        msgTag = "";
        userId = "";
        fileImgUrl = "";
    }

    public SendMediaRequest(String userId, int type, long audioSecond, String fileImgUrl, boolean isFriends) {
        init(userId, type, audioSecond, fileImgUrl, isFriends, "");
    }

    /**
     * Each call replaces map and body with new objects, so parts taken from an earlier call are
     * not updated.
     */
    public void init(String userId, int type, long audioSecond, String fileImgUrl, boolean isFriends, String cardTag) {
        this.userId = userId;
        this.type = type;
        this.audioSecond = audioSecond;
        this.fileImgUrl = fileImgUrl;
        this.isFriends = isFriends;
        map = new HashMap<>();
        Platform platform = new Platform();
        // String.valueOf turns a null userId into the text "null" rather than failing.
        map.put("userId", Tools.toRequestBody(String.valueOf(userId)));
        map.put("type", Tools.toRequestBody(String.valueOf(type)));
        map.put("audioSecond", Tools.toRequestBody(String.valueOf(audioSecond)));
        map.put("platform", Tools.toRequestBody(JSON.toJSONString(platform)));
        // A non-empty cardTag is used as msgTag as given. Otherwise a tag userId_currentId_millis
        // is built, for example 123_456_ plus the time, but only when userId is non-empty and the
        // stored id is above 0.
        if (StringUtils.isEmpty(cardTag)) {
            if (!StringUtils.isEmpty(userId)) {
                long id = PreferencesTools.getInstance().getLong("currentUserId", 0L);
                // If no tag is built, msgTag is not added to the map and keeps whatever value it
                // had, which on a reused object may be a tag from an earlier init.
                if (id > 0) {
                    msgTag = userId + "_" + id + "_" + System.currentTimeMillis();
                    map.put("msgTag", Tools.toRequestBody(msgTag));
                }
            }
        } else {
            msgTag = cardTag;
            map.put("msgTag", Tools.toRequestBody(msgTag));
        }

        File file = new File(fileImgUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse(type == 1 ? "image/*" : "audio/*"), file);
        body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    public MultipartBody.Part getBody() {
        return body;
    }

    public void setBody(MultipartBody.Part body) {
        this.body = body;
    }

    public Map<String, RequestBody> getMap() {
        return map;
    }

    public void setMap(Map<String, RequestBody> map) {
        this.map = map;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public void setFriends(boolean friends) {
        isFriends = friends;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public String getFileImgUrl() {
        return fileImgUrl;
    }

    public void setFileImgUrl(String fileImgUrl) {
        this.fileImgUrl = fileImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(long audioSecond) {
        this.audioSecond = audioSecond;
    }
}
