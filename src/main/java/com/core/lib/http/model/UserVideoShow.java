package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A video show of a user.
 */
public class UserVideoShow implements Serializable {
}
