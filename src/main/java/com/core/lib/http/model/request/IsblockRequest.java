package com.core.lib.http.model.request;

/**
 * Asks whether a user is blocked.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class IsblockRequest extends BaseRequest {
}
