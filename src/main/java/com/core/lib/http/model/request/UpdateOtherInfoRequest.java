package com.core.lib.http.model.request;

/**
 * Saves further profile data.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class UpdateOtherInfoRequest extends BaseRequest {
}
