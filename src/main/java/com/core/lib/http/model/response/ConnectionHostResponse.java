package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * The result of the line check.
 */
public class ConnectionHostResponse implements Serializable {
}
