// Stand-in for the AnyThink (TopOn/Taku) ad SDK: the info of a shown ad, derived from its placement id.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ATAdInfo {
    // Firm ids of the networks the app sets up (GDT, Pangle, Baidu, Kuaishou, Sigmob).
    private static final int[] NETWORK_FIRM_IDS = {8, 15, 22, 28, 29};

    private final String placementId;
    private final int networkFirmId;
    private final double ecpm;
    private final Map<String, Object> localExtra;

    public ATAdInfo(String placementId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        // The same placement always fills from the same network at the same price.
        int hash = Objects.hashCode(placementId) & 0x7fffffff;
        this.networkFirmId = NETWORK_FIRM_IDS[hash % NETWORK_FIRM_IDS.length];
        this.ecpm = (hash % 10000) / 100.0;
        this.localExtra = localExtra != null ? localExtra : new HashMap<>();
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", networkFirmId=" + networkFirmId + ", ecpm=" + ecpm
                + ", localExtra=" + localExtra + "}";
    }
}
