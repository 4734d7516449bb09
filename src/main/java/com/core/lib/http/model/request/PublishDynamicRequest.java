/*
 * Builds the multipart pieces for publishing a post: text parts for platform, type, content and
 * theme, plus file parts taken either from one video path or from each media item's path.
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
import unnamed.MediaItem;

//发表动态请求
public class PublishDynamicRequest extends BaseRequest{
    private Map<String, RequestBody> map = new HashMap<>();
    private List<MultipartBody.Part> parts;

    public PublishDynamicRequest(String type, String content, String theme, String videoUrl, ArrayList<MediaItem> mediaUrls) {
        Platform platform = new Platform();
        map.put("platform", Tools.toRequestBody(JSON.toJSONString(platform)));
        map.put("type", Tools.toRequestBody(type));
        map.put("content", Tools.toRequestBody(content));
        map.put("theme", Tools.toRequestBody(theme));
        // This check runs before the video branch, so a video post with an empty list gets no file
        // part and parts stays null.
        if (mediaUrls == null || mediaUrls.isEmpty()){
            return;
        }
        parts = new ArrayList<>(mediaUrls.size());
        MultipartBody.Part body;
        // Type "2" sends the single file at videoUrl as file0 with video/mp4 and ignores the items
        // in mediaUrls; type must not be null here, since equals is called on it.
        if (type.equals("2")){//视频
            File file = new File(videoUrl);
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
            body = MultipartBody.Part.createFormData("file" + 0, file.getName(), requestBody);
            parts.add(body);
            return;
        }
        int i = 0;
        // Any other type sends each item's path as image/jpg, named file0, file1 and so on in list
        // order.
        for (MediaItem item : mediaUrls) {
            File file = new File(item.path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            body = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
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
