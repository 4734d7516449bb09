package com.core.lib.http.model.request;

/**
 * Deletes a comment.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class DynamicDeleteCommentRequest extends BaseRequest {
}
