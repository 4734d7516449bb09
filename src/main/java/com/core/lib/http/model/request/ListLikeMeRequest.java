package com.core.lib.http.model.request;

/**
 * Asks for the users who liked me.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class ListLikeMeRequest extends BaseRequest {
}
