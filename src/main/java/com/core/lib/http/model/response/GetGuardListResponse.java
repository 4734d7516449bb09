package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * One guard.
 */
public class GetGuardListResponse implements Serializable {
}
