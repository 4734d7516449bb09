/*
 * Describes one photo with up to four address strings, plus codes for type, review status and
 * privacy level. getFileUrl and getFileUrlMiddle fall back to lower fields when their own is
 * empty, so the middle getter tries fileUrlMiddle, then fileUrl, then file. getFileUrlminimum has
 * no fallback. toString prints the raw fields, not the fallback results.
 */
package com.core.lib.http.model;

import com.base.lib.util.StringUtils;

import java.io.Serializable;

public class UserPhoto implements Serializable {
    private long guid, userId;
    private int gender;//性别 0 女 1 男

    private String file;//照片
    private String fileUrl;//分辨率大的照片
    private String fileUrlMiddle;
    private String fileUrlminimum;//分辨率一般的照片

    private int photoType;//照片类型：普通0，私密照 1，封面照2

    /**
     * An unset photo reads 0 here, which by this code list counts as passed.
     */
    private int status;//是否审核 99 代表审核失败, 0审核通过
    /**
     * Defaults to 0, which is neither of the listed levels until a setter runs.
     */
    private int privateLevel;//隐私等级 1 globalLevel:所有人可见; 2 myFriend:只有好友可见

    private int fileSize;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Example: with fileUrl empty and file "a.jpg" this returns "a.jpg"; the stored fileUrl stays
     * empty.
     */
    public String getFileUrl() {
        if (StringUtils.isEmpty(fileUrl)) {
            return file;
        } else {
            return fileUrl;
        }
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Example: with fileUrlMiddle and fileUrl empty and file "a.jpg" this returns "a.jpg"; with
     * fileUrl "b.jpg" it returns "b.jpg". When all three are empty, whatever file holds comes
     * back.
     */
    public String getFileUrlMiddle() {
        if (StringUtils.isEmpty(fileUrlMiddle)) {
            if (!StringUtils.isEmpty(fileUrl)) {
                return fileUrl;
            } else {
                return file;
            }
        }
        return fileUrlMiddle;
    }

    public void setFileUrlMiddle(String fileUrlMiddle) {
        this.fileUrlMiddle = fileUrlMiddle;
    }

    /**
     * Returns the stored value even when empty, unlike the two getters above.
     */
    public String getFileUrlminimum() {
        return fileUrlminimum;
    }

    public void setFileUrlminimum(String fileUrlminimum) {
        this.fileUrlminimum = fileUrlminimum;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getPrivateLevel() {
        return privateLevel;
    }

    public void setPrivateLevel(int privateLevel) {
        this.privateLevel = privateLevel;
    }

    @Override
    public String toString() {
        return "UserPhoto{" +
                "guid=" + guid +
                ", userId=" + userId +
                ", gender=" + gender +
                ", file='" + file + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileUrlMiddle='" + fileUrlMiddle + '\'' +
                ", fileUrlminimum='" + fileUrlminimum + '\'' +
                ", photoType=" + photoType +
                ", status=" + status +
                ", privateLevel=" + privateLevel +
                ", fileSize=" + fileSize +
                '}';
    }
}
