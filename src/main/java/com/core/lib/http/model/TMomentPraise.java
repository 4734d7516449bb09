package com.core.lib.http.model;

/**
 * A praise of a moment, given as the user who praised. The praise list of a moment and the list
 * a praise call answers are shown alike, as users.
 */
public class TMomentPraise extends UserBase {
}
