// Stand-in for the AnyThink (TopOn/Taku) ad SDK: splash events.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Splash callbacks: loaded, no ad, shown, clicked, dismissed.
 */
public abstract class ATSplashAdEZListener {
    public abstract void onAdLoaded();

    public abstract void onNoAdError(AdError error);

    public abstract void onAdShow(ATAdInfo info);

    public abstract void onAdClick(ATAdInfo info);

    public abstract void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo);
}
