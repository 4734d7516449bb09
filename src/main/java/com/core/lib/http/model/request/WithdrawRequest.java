package com.core.lib.http.model.request;

/**
 * Asks for a withdrawal.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class WithdrawRequest extends BaseRequest {
}
