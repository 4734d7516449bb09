package com.base.lib.http;

import okhttp3.ResponseBody;
import unnamed.Call;
import unnamed.GET;
import unnamed.Streaming;
import unnamed.Url;

/**
 * 下载地址连接
 */
public interface DownloadService {
    /**
     * Streaming keeps the whole body from being buffered in memory, so the response is read
     * through byteStream().
     */
    @Streaming // 大文件时要加不然会OOM
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
