package com.core.lib.http.model.request;

/**
 * Invites a user into the room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class RoomInviteRequest extends BaseRequest {
}
