package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * Stand-in for SVGAParser of SVGAPlayer-Android 2.x (com.opensource.svgaplayer), which Maven Central does not
 * serve. It does not decode the SVGA format: an asset that can be opened gives an entity of one second
 * (20 frames at 20 fps), a missing one gives onError. Either callback comes once, later, on the main thread.
 */
public class SVGAParser {
    private static final int FPS = 20;
    private static final int FRAMES = 20;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        boolean found;
        try {
            context.getAssets().open(name).close();
            found = true;
        } catch (IOException | RuntimeException e) {
            found = false;
        }
        final boolean complete = found;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    callback.onComplete(new SVGAVideoEntity(FPS, FRAMES));
                } else {
                    callback.onError();
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(@NotNull SVGAVideoEntity videoItem);

        void onError();
    }
}
