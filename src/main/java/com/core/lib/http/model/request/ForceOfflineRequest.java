package com.core.lib.http.model.request;

/**
 * Takes a user off the room video.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class ForceOfflineRequest extends BaseRequest {
}
