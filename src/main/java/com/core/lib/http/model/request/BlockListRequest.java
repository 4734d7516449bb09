package com.core.lib.http.model.request;

/**
 * Asks for the users I blocked.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class BlockListRequest extends BaseRequest {
}
