package com.core.lib.http.model.request;

/**
 * Puts a user out of the room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class ForceOutRoomRequest extends BaseRequest {
}
