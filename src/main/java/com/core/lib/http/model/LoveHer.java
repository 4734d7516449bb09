package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The favourite level table of the configuration.
 */
public class LoveHer implements Serializable {
}
