// Stand-in for the AnyThink (TopOn/Taku) GDT adapter: never created, since stand-in ads come from no network.
package com.anythink.network.gdt;

public class GDTATRewardedVideoAdapter {
}
