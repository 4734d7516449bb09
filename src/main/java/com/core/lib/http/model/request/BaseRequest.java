package com.core.lib.http.model.request;

import com.core.lib.http.model.Platform;

/**
 * Base of the JSON request bodies. Each request carries the description of this device and app,
 * the same Platform that the multipart requests send as their "platform" part. The login token
 * does not travel here: the HTTP client adds it to every call.
 */
public class BaseRequest {
    private Platform platform;

    public BaseRequest() {
        platform = new Platform();
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
