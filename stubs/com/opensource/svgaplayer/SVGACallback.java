package com.opensource.svgaplayer;

/** Stand-in for SVGACallback of SVGAPlayer-Android 2.x (not served by Maven Central). */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
