package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The visit list.
 */
public class AccessListResponse implements Serializable {
}
