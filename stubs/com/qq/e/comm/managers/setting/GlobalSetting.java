// Stand-in for the GDT (Tencent) ad SDK's global settings: no GDT ad loads, so they go unread.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {}
}
