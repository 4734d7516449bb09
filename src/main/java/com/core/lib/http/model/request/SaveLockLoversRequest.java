package com.core.lib.http.model.request;

/**
 * Makes a lock-lover bond.
 * It adds no fields; it carries only what BaseRequest supplies.
 */
public class SaveLockLoversRequest extends BaseRequest {
}
