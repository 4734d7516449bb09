/*
 * Declares a streaming GET endpoint that fetches a file from a full URL given per call.
 */
package com.base.lib.http;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import unnamed.Call;

/**
 * 下载地址连接
 */
public interface DownloadService {
    @Streaming // 大文件时要加不然会OOM
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
