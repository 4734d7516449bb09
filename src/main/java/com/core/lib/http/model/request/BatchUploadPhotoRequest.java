/*
 * Builds the multipart pieces for uploading several images at once: a map of text parts holding
 * the Platform serialized by fastjson, and one file part per local path.
 */
package com.core.lib.http.model.request;

import com.alibaba.fastjson.JSON;
import com.core.lib.http.model.Platform;
import com.core.lib.util.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BatchUploadPhotoRequest {
    private Map<String, RequestBody> map = new HashMap<>();
    private List<MultipartBody.Part> parts;

    public BatchUploadPhotoRequest(ArrayList<String> mediaUrls) {
        Platform platform = new Platform();
        map.put("platform", Tools.toRequestBody(JSON.toJSONString(platform)));
        // With no paths, the map still holds platform but parts stays null, so getParts returns
        // null rather than an empty list.
        if (mediaUrls == null || mediaUrls.isEmpty()) {
            return;
        }
        parts = new ArrayList<>(mediaUrls.size());
        int i = 0;
        for (String media : mediaUrls) {
            File file = new File(media);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // Parts are named by position: three paths give file0, file1 and file2, each sent as
            // image/jpg whatever the file's real type.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
            parts.add(body);
            i++;
        }
    }

    public Map<String, RequestBody> getMap() {
        return map;
    }

    public void setMap(Map<String, RequestBody> map) {
        this.map = map;
    }

    public List<MultipartBody.Part> getParts() {
        return parts;
    }

    public void setParts(List<MultipartBody.Part> parts) {
        this.parts = parts;
    }
}
