package com.core.lib.http.model.request;

/**
 * Polls for new messages.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class LoadNewsRequest extends BaseRequest {
}
