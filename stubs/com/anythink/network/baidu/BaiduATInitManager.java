// Stand-in for the AnyThink (TopOn/Taku) Baidu adapter's init manager: no adapter runs, so its settings go unread.
package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

public class BaiduATInitManager {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }

    public void setBDAdConfigBuilder(BDAdConfig.Builder configBuilder) {}

    public void setBaiduATCustomController(BaiduATCustomController customController) {}
}
