package com.core.lib.http.model.request;

/**
 * Asks for the active users of a room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class UserActiveRequest extends BaseRequest {
}
