// Stand-in for the AnyThink (TopOn/Taku) ad SDK: extra info of a dismissed splash.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
