// Stand-in for the Kuaishou ad SDK: which device data Kuaishou may read.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract boolean canReadInstalledPackages();
}
