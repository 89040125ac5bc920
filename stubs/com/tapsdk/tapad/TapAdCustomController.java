// Stand-in for the Tap ad SDK: device data the app hands to Tap.
package com.tapsdk.tapad;

public abstract class TapAdCustomController {
    public abstract String getDevOaid();
}
