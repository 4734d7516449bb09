package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The dating data of a user.
 */
public class UserDateInfo implements Serializable {
}
