// Stand-in for the Pangle (CSJ/GroMore) ad SDK: the price of a shown ad, in cents, derived from its code id.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Objects;

public class MediationAdEcpmInfo {
    private final String ecpm;

    public MediationAdEcpmInfo(String codeId) {
        // The same code id always fills at the same price.
        this.ecpm = String.valueOf((Objects.hashCode(codeId) & 0x7fffffff) % 10000);
    }

    public String getEcpm() {
        return ecpm;
    }
}
