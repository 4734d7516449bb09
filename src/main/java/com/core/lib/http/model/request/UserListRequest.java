package com.core.lib.http.model.request;

/**
 * Asks for the users in a room.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class UserListRequest extends BaseRequest {
}
