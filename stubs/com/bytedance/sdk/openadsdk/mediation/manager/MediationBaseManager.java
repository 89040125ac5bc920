// Stand-in for the Pangle (CSJ/GroMore) ad SDK: the mediation details of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(String codeId) {
        this.showEcpm = new MediationAdEcpmInfo(codeId);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
