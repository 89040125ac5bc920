/*
 * Drives MainActivity under Robolectric against a local BackendServer, which is started once for
 * the class and stopped after it. Each test builds the activity with setup() and waits on the main
 * looper for the splash to go, and where needed for values the start stores. It then posts
 * EventBus events the activity reacts to and checks views, fragments and SpUtils. Each test hands
 * its controller to Loopers.close at the end. SpUtils values and the default EventBus carry over
 * between tests, so the first test clears sticky events and the stored feature config before it
 * builds its activity.
 */
package com.galsarel.fuxiaotu;

import android.Manifest;
import android.provider.CalendarContract;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.fragment.MyFragment;
import com.galsarel.fuxiaotu.fragment.NewSelectedDramaFragment;
import com.galsarel.fuxiaotu.fragment.WithdrawFragment;
import com.galsarel.fuxiaotu.entry.event.HideBottomEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // ApiConfig takes the address that BackendServer.start returns, so the requests the app
        // builds from it go to this server; this runs before any test builds an activity.
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void startShowsTheFirstTabAndSwitchesAndHidesOnRequest() throws Exception {
        // A first start on a slow network: the launcher is up before the feature config lands.
        Loopers.waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty());
        // EventBus hands sticky events to subscribers when they register, so events left by an
        // earlier start are dropped before the new activity can receive them.
        EventBus.getDefault().removeAllStickyEvents();
        // Emptying the feature config that the earlier start stored makes the activity come up
        // with no config, as on a first start.
        SpUtils.put("FeatureBean", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The config is fetched again only after the activity is built, which reproduces the order
        // of a slow network; the splash wait below therefore depends on the activity reacting to a
        // config that arrives late.
        MvpApplication.getInstance().loadFeatureConfig();
        Loopers.waitFor(() -> activity.flSplash.getVisibility() == View.GONE);
        assertNotNull(MvpApplication.getInstance());
        // One bottom-bar child is expected for each entry of MainActivity.TABS.
        assertEquals(MainActivity.TABS.size(), activity.llBottom.getChildCount());
        assertEquals(0, activity.viewPager.getCurrentItem());
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof NewSelectedDramaFragment);
        // The first page has to be resumed, marked visible to the user and actually shown, not
        // merely created.
        assertTrue(first.isResumed() && first.getUserVisibleHint() && first.getView().isShown());

        // Tabs are chosen by tag: the tab whose tags contain "mine" must become the pager's
        // current item.
        EventBus.getDefault().post(new ChangeMainPageWithTag("mine"));
        assertTrue(MainActivity.TABS.get(activity.viewPager.getCurrentItem()).tags.contains("mine"));
        MyFragment mine = (MyFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(MyFragment.class::isInstance).findFirst().get();
        // Index 1 of the function adapter's data is expected to carry this name once the page is
        // shown.
        assertEquals("集卡", mine.funcAdapter.getData().get(1).getName());

        EventBus.getDefault().post(new HideBottomEvent(true));
        // HideBottomEvent(true) takes the bottom bar out of the layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, activity.llBottom.getVisibility());
        Loopers.close(controller);
    }

    @Test
    public void aNewUserGetsTheWithdrawGuideAndBackEndsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits for both the stored user info and the hidden splash before switching tabs.
        Loopers.waitFor(() -> !SpUtils.get("UserInfo", "").isEmpty() && activity.flSplash.getVisibility() == View.GONE);

        EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
        // Idling runs what the tab switch posted, so the withdraw fragment is attached before the
        // lookup below.
        shadowOf(getMainLooper()).idle();
        WithdrawFragment page = (WithdrawFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(WithdrawFragment.class::isInstance).findFirst().get();
        assertTrue(activity.guideShowing);
        assertEquals(View.VISIBLE, page.mClGuideOutside.getVisibility());

        // While the guide shows, back is expected to end the guide and record it in has_show_guide
        // rather than finish the activity.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, page.mClGuideOutside.getVisibility());
        assertFalse(activity.guideShowing);
        assertTrue(SpUtils.get("has_show_guide", false));
        assertFalse(activity.isFinishing());
        Loopers.close(controller);
    }

    @Test
    public void aCalendarReminderIsWrittenAndNotedSoItIsNotOfferedAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Both calendar permissions are granted up front, so no permission request stands between
        // the event and the write.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        // The Calendars query answers one row with _ID 1, which gives the reminder a calendar to
        // go into.
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
        // The reminder is expected as the second insert the shadow resolver recorded, after one
        // earlier insert.
        assertEquals(CalendarContract.Reminders.CONTENT_URI, shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getUri());
        // addCalendar in SpUtils records that the reminder was written, so it is not offered
        // again.
        assertTrue(SpUtils.get("addCalendar", false));
        Loopers.close(controller);
    }
}
