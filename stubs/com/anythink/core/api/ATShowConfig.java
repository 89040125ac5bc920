// Stand-in for the AnyThink (TopOn/Taku) ad SDK: show options, used by the real SDK for reporting only.
package com.anythink.core.api;

public class ATShowConfig {

    public static class Builder {
        public Builder scenarioId(String scenarioId) {
            return this;
        }

        public Builder showCustomExt(String customExt) {
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}
