/*
 * Holds a report's target, reason code, text and photo urls; the two constructors differ only in
 * whether the photo list is given.
 */
package com.core.lib.http.model.request;

import java.util.ArrayList;

/**
 * Reports the user guid for the reason code, with a text and optional uploaded photo urls.
 */
public class ReportRequest extends BaseRequest {
    private String guid;
    private String code;
    private String reason;
    private ArrayList<String> photos;

    /**
     * Leaves photos null, for a report without pictures.
     */
    public ReportRequest(String guid, String code, String reason) {
        this.guid = guid;
        this.code = code;
        this.reason = reason;
    }

    public ReportRequest(String guid, String code, String reason, ArrayList<String> photos) {
        this.guid = guid;
        this.code = code;
        this.reason = reason;
        // Stores the caller's list itself, not a copy, so later changes to that list show in this
        // request.
        this.photos = photos;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns null when the three-argument constructor was used and no list has been set since.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
