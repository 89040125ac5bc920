// Stand-in for the AnyThink (TopOn/Taku) Baidu adapter: which device data Baidu may read.
package com.anythink.network.baidu;

public abstract class BaiduATCustomController {
    public abstract boolean getPermissionAppList();

    public abstract boolean getPermissionOAID();
}
