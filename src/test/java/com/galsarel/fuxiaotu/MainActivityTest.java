package com.galsarel.fuxiaotu;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.fragment.NewSelectedDramaFragment;
import com.galsarel.fuxiaotu.entry.event.HideBottomEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFirstTabAndSwitchesAndHidesOnRequest() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(MvpApplication.getInstance());
        assertEquals(MainActivity.TABS.size(), activity.llBottom.getChildCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof NewSelectedDramaFragment);
        assertTrue(first.isResumed() && first.getUserVisibleHint() && first.getView().isShown());

        EventBus.getDefault().post(new ChangeMainPageWithTag("mine"));
        assertTrue(MainActivity.TABS.get(activity.viewPager.getCurrentItem()).tags.contains("mine"));

        EventBus.getDefault().post(new HideBottomEvent(true));
        assertEquals(View.GONE, activity.llBottom.getVisibility());
        controller.pause().stop().destroy();
    }
}
