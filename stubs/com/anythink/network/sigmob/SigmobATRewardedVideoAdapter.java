// Stand-in for the AnyThink (TopOn/Taku) Sigmob adapter: never created, since stand-in ads come from no network.
package com.anythink.network.sigmob;

public class SigmobATRewardedVideoAdapter {
}
