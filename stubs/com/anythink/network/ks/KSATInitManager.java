// Stand-in for the AnyThink (TopOn/Taku) Kuaishou adapter's init manager: no adapter runs, so its settings go unread.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController customController) {}
}
