package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to a follow.
 */
public class FollowResponse implements Serializable {
}
