package com.core.lib.http.model.request;

/**
 * Asks for the visit list.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class AccessListRequest extends BaseRequest {
}
