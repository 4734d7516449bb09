package com.core.lib.http.model.request;

/**
 * Makes an album photo the portrait.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class ReplacePortraitByAlbumRequest extends BaseRequest {
}
