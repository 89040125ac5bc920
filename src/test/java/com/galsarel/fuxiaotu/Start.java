/*
 * A single Robolectric test that runs with native graphics. print walks the decor view's tree
 * depth first and writes one indented line for each view that is VISIBLE and has an on-screen
 * rectangle. A TextView's line also carries its text, and a LabelImageView's line its content
 * description.
 */
package com.galsarel.fuxiaotu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.ui.LabelImageView;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start under Robolectric (README: start command): starts the backend stand-in on a loopback port,
 * launches the launcher activity, lets the main looper run until the start's answers landed and the splash is
 * gone, prints what the screen shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The address returned by BackendServer.start becomes the app's base URL before the
        // activity is built.
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about five seconds of wall time. It stops
        // early once the user info is stored and the splash is no longer VISIBLE; if the limit is
        // reached, the test goes on and prints whatever shows.
        for (int i = 0; i < 100 && (SpUtils.get("UserInfo", "").isEmpty() || activity.flSplash.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle runs what the last check left queued before the tree is read.
        shadowOf(getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a zero width
        // or height when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there or
        // FileOutputStream fails.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE, or has no part on screen, is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof LabelImageView ? " [" + view.getContentDescription() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level deeper adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
