package com.core.lib.http.model;

import java.io.Serializable;

/**
 * The heart-beat level table of the configuration.
 */
public class GoodFeel implements Serializable {
}
