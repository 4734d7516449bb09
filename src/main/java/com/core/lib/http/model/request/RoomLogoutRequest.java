package com.core.lib.http.model.request;

/**
 * Leaves the room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class RoomLogoutRequest extends BaseRequest {
}
