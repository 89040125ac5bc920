// Stand-in for the AnyThink (TopOn/Taku) Pangle adapter: never created, since stand-in ads come from no network.
package com.anythink.network.toutiao;

public class TTATRewardedVideoAdapter {
}
