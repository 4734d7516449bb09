package com.core.lib.http.model.request;

/**
 * Asks for the users fit for a lock-lover bond.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class GetSuitUserListRequest extends BaseRequest {
}
