// Stand-in for the Baidu ad SDK config: no Baidu ad loads, so its parameters go unread.
package com.baidu.mobads.sdk.api;

public class BDAdConfig {

    public static class Builder {
        public Builder putExtraParam(String key, String value) {
            return this;
        }
    }
}
