package com.base.lib.http;

import java.io.File;

/**
 * Callbacks of one file download (see DownloadUtil); they run on the main thread.
 */
public interface DownloadListener {

    void onFinish(File file);

    /** @param progress percent of the body read so far, 0 to 100 */
    void onProgress(int progress);

    void onFailed(String errorInfo);
}
