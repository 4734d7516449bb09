/*
 * Holds one moment as plain fields with a getter and setter each, the media sitting in video or
 * momentImageList by type, and the praises and comments carried as lists of their own Serializable
 * types, so a whole moment serializes together with its nested data.
 */
package com.core.lib.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A moment: a text with pictures (type 1) or a video (type 2), with its praises and comments.
 * addtime is the time in milliseconds, as text.
 */
public class Moment implements Serializable {
    private long id;
    private UserBase userBase;
    private String content;
    private int type;
    private TMomentMedia video;
    /**
     * The getters hand out these list objects themselves, not copies, so adding to
     * getCommentList() changes this moment; any list never set is null.
     */
    private ArrayList<String> momentImageList;
    /**
     * Compare times only after Long.parseLong, because as text "999" sorts after "1000".
     */
    private String addtime;
    private ArrayList<TMomentPraise> praiseList;
    private ArrayList<TComment> commentList;
    /**
     * Its getter is named getHasPraised rather than isHasPraised; the false default reads as not
     * praised until set.
     */
    private boolean hasPraised;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TMomentMedia getVideo() {
        return video;
    }

    public void setVideo(TMomentMedia video) {
        this.video = video;
    }

    public ArrayList<String> getMomentImageList() {
        return momentImageList;
    }

    public void setMomentImageList(ArrayList<String> momentImageList) {
        this.momentImageList = momentImageList;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ArrayList<TMomentPraise> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(ArrayList<TMomentPraise> praiseList) {
        this.praiseList = praiseList;
    }

    public ArrayList<TComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<TComment> commentList) {
        this.commentList = commentList;
    }

    public boolean getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }
}
