// Stand-in for the AnyThink (TopOn/Taku) Sigmob adapter's init manager: no adapter runs, so its settings go unread.
package com.anythink.network.sigmob;

import com.sigmob.windad.WindCustomController;

public class SigmobATInitManager {
    private static final SigmobATInitManager INSTANCE = new SigmobATInitManager();

    public static SigmobATInitManager getInstance() {
        return INSTANCE;
    }

    public void setWindCustomController(WindCustomController customController) {}
}
