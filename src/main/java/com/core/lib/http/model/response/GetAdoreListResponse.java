package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The adore list.
 */
public class GetAdoreListResponse implements Serializable {
}
