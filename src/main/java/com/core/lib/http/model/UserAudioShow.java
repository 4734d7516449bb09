package com.core.lib.http.model;

import java.io.Serializable;

/**
 * A voice show of a user.
 */
public class UserAudioShow implements Serializable {
}
