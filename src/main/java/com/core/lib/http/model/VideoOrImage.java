/*
 * Pairs a preview image address with a video flag and video address, forming one media entry.
 * Three constructors fill different subsets: only the four-argument form sets guid, and only the
 * five-argument form sets privateLevel and middleUrl. Any field a constructor skips stays null or
 * 0 until its setter runs. There is no no-argument constructor.
 */
package com.core.lib.http.model;

import java.io.Serializable;

public class VideoOrImage implements Serializable {
    private String bitmapUrl;
    /**
     * Its accessors follow the isVideo and setVideo bean naming for a boolean.
     */
    private boolean isVideo;
    private String videoUrl;
    private String guid;
    private int privateLevel;
    private String middleUrl;

    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
    }

    /**
     * privateLevel is stored as given, with no range check.
     */
    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl, int privateLevel, String middleUrl) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.privateLevel = privateLevel;
        this.middleUrl = middleUrl;
    }

    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl, String guid) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.guid = guid;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getPrivateLevel() {
        return privateLevel;
    }

    public void setPrivateLevel(int privateLevel) {
        this.privateLevel = privateLevel;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }
}
