package com.core.lib.http.model.request;

/**
 * Asks whether I follow a user.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class GetFollowStatusRequest extends BaseRequest {
}
