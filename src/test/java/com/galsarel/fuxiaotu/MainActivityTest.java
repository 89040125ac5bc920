package com.galsarel.fuxiaotu;

import android.view.View;

import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.event.HideBottomEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheTabsAndHidesTheBarOnRequest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(MvpApplication.getInstance());
        assertEquals(MainActivity.TABS.size(), activity.llBottom.getChildCount());

        EventBus.getDefault().post(new HideBottomEvent(true));
        assertEquals(View.GONE, activity.llBottom.getVisibility());
    }
}
