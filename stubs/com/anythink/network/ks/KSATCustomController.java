// Stand-in for the AnyThink (TopOn/Taku) Kuaishou adapter: hands the Kuaishou privacy controller to the adapter.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();
}
