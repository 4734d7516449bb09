package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A tag of a user.
 */
public class UserTag implements Serializable {
}
