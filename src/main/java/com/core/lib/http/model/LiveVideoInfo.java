package com.core.lib.http.model;

/**
 * Income from dates.
 */
public class LiveVideoInfo {
}
