package com.core.lib.http.model.request;

/**
 * Asks for the guard list.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class GetGuardListRequest extends BaseRequest {
}
