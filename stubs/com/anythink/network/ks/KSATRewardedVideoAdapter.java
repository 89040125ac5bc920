// Stand-in for the AnyThink (TopOn/Taku) Kuaishou adapter: never created, since stand-in ads come from no network.
package com.anythink.network.ks;

public class KSATRewardedVideoAdapter {
}
