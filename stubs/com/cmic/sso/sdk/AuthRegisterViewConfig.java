package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

/**
 * Stand-in for the carrier SSO SDK's AuthRegisterViewConfig (com.cmic.sso.sdk, not served by any
 * registry): a custom view to add to the auth page, with its click handler. The stand-in shows no
 * auth page, so the builder's values are not kept.
 */
public class AuthRegisterViewConfig {

    public static class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
