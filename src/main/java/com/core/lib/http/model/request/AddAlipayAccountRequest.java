package com.core.lib.http.model.request;

/**
 * Adds an Alipay account.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class AddAlipayAccountRequest extends BaseRequest {
}
