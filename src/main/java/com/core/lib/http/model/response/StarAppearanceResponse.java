/*
 * Adds an album picture count to everything OneToOneUserListResponse carries, with a plain getter
 * and setter.
 */
package com.core.lib.http.model.response;

public class StarAppearanceResponse extends OneToOneUserListResponse {
    private int picNum;//相册图片数量

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }
}
