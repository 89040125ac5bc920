package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAVideoEntity of SVGAPlayer-Android 2.x (com.opensource.svgaplayer), which Maven Central does
 * not serve. The stand-in keeps no drawing, only how long one loop of the animation lasts.
 */
public class SVGAVideoEntity {
    private final int FPS;
    private final int frames;

    public SVGAVideoEntity(int fps, int frames) {
        this.FPS = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }
}
