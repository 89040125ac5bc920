// Stand-in for the Kuaishou ad SDK: play options of a video ad.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
