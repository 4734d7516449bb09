package com.core.lib.http.model;

/**
 * My invitation code data.
 */
public class InviteInfo {
}
