// Stand-in for the AnyThink (TopOn/Taku) Pangle adapter's init manager: no adapter runs, so its settings go unread.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setTtCustomController(TTCustomController customController) {}
}
