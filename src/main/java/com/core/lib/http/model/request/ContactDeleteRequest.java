package com.core.lib.http.model.request;

/**
 * Removes a friend.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class ContactDeleteRequest extends BaseRequest {
}
