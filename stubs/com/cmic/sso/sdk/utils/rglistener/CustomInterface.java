package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

/**
 * Stand-in for the carrier SSO SDK's CustomInterface (com.cmic.sso.sdk, not served by any
 * registry): the click of a custom view on the auth page.
 */
public interface CustomInterface {

    void onClick(Context context);
}
