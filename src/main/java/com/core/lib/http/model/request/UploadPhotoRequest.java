/*
 * Prepares one image upload: text parts for photoType, photoId and platform, plus the file at
 * fileImgUrl as a single part named file, sent as image/jpg.
 */
package com.core.lib.http.model.request;

import com.alibaba.fastjson.JSON;
import com.core.lib.http.model.Platform;
import com.core.lib.util.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPhotoRequest {
    private Map<String, RequestBody> map;
    private MultipartBody.Part body;

    public UploadPhotoRequest(int photoType,long photoId, String fileImgUrl) {
        map = new HashMap<>();
        Platform platform = new Platform();
        map.put("photoType", Tools.toRequestBody(String.valueOf(photoType)));
        // photoId is sent as its decimal text, so 0 becomes "0"; nothing here treats 0 specially.
        map.put("photoId", Tools.toRequestBody(String.valueOf(photoId)));
        map.put("platform", Tools.toRequestBody(JSON.toJSONString(platform)));
        File file = new File(fileImgUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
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
}
