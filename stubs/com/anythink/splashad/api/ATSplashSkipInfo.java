// Stand-in for the AnyThink (TopOn/Taku) ad SDK: a custom skip view for a splash (the stand-in draws none).
package com.anythink.splashad.api;

public class ATSplashSkipInfo {
}
