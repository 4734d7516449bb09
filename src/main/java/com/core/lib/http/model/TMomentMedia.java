package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A picture or video of a moment. videoUrl is empty for a picture.
 */
public class TMomentMedia implements Serializable {
    private String imageUrl;
    private String videoUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
