/*
 * Adds no fields to BaseRequest; it serves as a distinct request type.
 */
package com.core.lib.http.model.request;

public class GiveMobileRequest extends BaseRequest {
}
