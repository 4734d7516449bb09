package com.core.lib.http.model.request;

/**
 * Asks for the requests to join the room video.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class RequestListRequest extends BaseRequest {
}
