package com.core.lib.http.model.request;

/**
 * Sends a text into the room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class SendRoomTextRequest extends BaseRequest {
}
