package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * One user who liked me.
 */
public class ListLikeMeResponse implements Serializable {
}
