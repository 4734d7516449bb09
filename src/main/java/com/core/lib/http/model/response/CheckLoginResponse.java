package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to the login check.
 */
public class CheckLoginResponse implements Serializable {
}
