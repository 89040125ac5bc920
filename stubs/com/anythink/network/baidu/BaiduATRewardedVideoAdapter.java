// Stand-in for the AnyThink (TopOn/Taku) Baidu adapter: never created, since stand-in ads come from no network.
package com.anythink.network.baidu;

public class BaiduATRewardedVideoAdapter {
}
