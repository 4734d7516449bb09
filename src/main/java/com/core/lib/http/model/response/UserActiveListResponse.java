package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The active users of a room.
 */
public class UserActiveListResponse implements Serializable {
}
