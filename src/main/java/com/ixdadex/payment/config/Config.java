package com.ixdadex.payment.config;

/**
 * Set-up of the payment module: whether to log. The pay server, token and device description the
 * caller also hands in are not kept: the payment requests go through {@code unnamed.ApiClient},
 * which takes them from the app's own settings like every other request.
 */
public class Config {

    private final boolean debug;

    private Config(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private boolean debug;

        public Builder(String payHost, String token, String platformJson) {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
