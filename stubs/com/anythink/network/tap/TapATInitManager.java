// Stand-in for the AnyThink (TopOn/Taku) Tap adapter's init manager: no adapter runs, so its settings go unread.
package com.anythink.network.tap;

import com.tapsdk.tapad.TapAdCustomController;

public class TapATInitManager {
    private static final TapATInitManager INSTANCE = new TapATInitManager();

    public static TapATInitManager getInstance() {
        return INSTANCE;
    }

    public void setTapAdCustomController(TapAdCustomController customController) {}
}
