package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The keys of a user.
 */
public class UserKey implements Serializable {
}
