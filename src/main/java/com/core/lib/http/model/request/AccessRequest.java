package com.core.lib.http.model.request;

/**
 * Records a visit.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class AccessRequest extends BaseRequest {
}
