package com.core.lib.http.model.request;

/**
 * Follows a user.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class AddFollowRequest extends BaseRequest {
}
