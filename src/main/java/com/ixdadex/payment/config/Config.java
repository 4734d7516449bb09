package com.ixdadex.payment.config;

/**
 * Set-up of the payment module: the pay server, the user's token, the device and app description
 * (Platform as JSON) and whether to log.
 */
public class Config {

    private final String payHost;
    private final String token;
    private final String platformJson;
    private final boolean debug;

    private Config(Builder builder) {
        this.payHost = builder.payHost;
        this.token = builder.token;
        this.platformJson = builder.platformJson;
        this.debug = builder.debug;
    }

    public String getPayHost() {
        return payHost;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformJson() {
        return platformJson;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private final String payHost;
        private final String token;
        private final String platformJson;
        private boolean debug;

        public Builder(String payHost, String token, String platformJson) {
            this.payHost = payHost;
            this.token = token;
            this.platformJson = platformJson;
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
