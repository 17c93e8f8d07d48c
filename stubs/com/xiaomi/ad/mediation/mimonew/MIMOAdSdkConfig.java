// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): the SDK's start options.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public boolean debug;
    public boolean staging;

    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            config.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
