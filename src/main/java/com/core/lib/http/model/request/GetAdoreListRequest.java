package com.core.lib.http.model.request;

/**
 * Asks for the adore list.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class GetAdoreListRequest extends BaseRequest {
}
