/*
 * Runs the main screen: one bottom-bar label and one ViewPager page per TABS entry, both at the
 * same index, with a full-screen splash container laid over them. Most control arrives through
 * EventBus. onCreate builds the views and registers last, and the sticky feature and
 * splash-failure events fill the pager and show or drop the splash ad. guideShowing links
 * onPageSelected, the guide events and onBackPressed. A calendar reminder waits in
 * pendingCalendarScene while its permission request is open.
 */
package com.galsarel.fuxiaotu;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPage;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.GetFeatureSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.GuideFinishEvent;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.HideBottomEvent;
import com.galsarel.fuxiaotu.entry.event.HideGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.RequestLocationPermissionsEvent;
import com.galsarel.fuxiaotu.entry.event.ShowGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ShowSplashEvent;
import com.galsarel.fuxiaotu.entry.event.SplashRenderFailureEvent;
import com.galsarel.fuxiaotu.fragment.AboutFragment;
import com.galsarel.fuxiaotu.fragment.AnswerFragment;
import com.galsarel.fuxiaotu.fragment.CollectFragment;
import com.galsarel.fuxiaotu.fragment.DpVideoFragment;
import com.galsarel.fuxiaotu.fragment.MyFavoriteFragment;
import com.galsarel.fuxiaotu.fragment.MyFragment;
import com.galsarel.fuxiaotu.fragment.NewcomerHundredFragment;
import com.galsarel.fuxiaotu.fragment.NewSelectedDramaFragment;
import com.galsarel.fuxiaotu.fragment.PlayLetRankFragment;
import com.galsarel.fuxiaotu.fragment.WithdrawFragment;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.List;
import java.util.function.Supplier;

/**
 * The launcher: the tab pages in a ViewPager (legacy setUserVisibleHint behaviour, which every page relies
 * on) over a bottom bar. Pages switch on ChangeMainPage(index) and ChangeMainPageWithTag(tag).
 * At launch a splash container covers them; the pages are built and the splash ad shows in it once the feature
 * config is in, and the tabs show when it is dismissed or fails.
 */
public class MainActivity extends AppCompatActivity {

    /** One bottom-bar tab: its title, the tags that select it, and its page. */
    public static class Tab {
        public final String title;
        public final List<String> tags;
        public final Supplier<Fragment> page;

        /**
         * The tags are kept in a fixed-size list backed by the varargs array; one tab may answer
         * to several tags.
         */
        Tab(String title, Supplier<Fragment> page, String... tags) {
            this.title = title;
            this.page = page;
            this.tags = Arrays.asList(tags);
        }
    }

    /**
     * List order fixes both the bar order and the page index, so ChangeMainPage(5), "withdraw" and
     * "benefit" all reach the same page. Reordering shifts every index that other code sends.
     */
    public static final List<Tab> TABS = Arrays.asList(
            new Tab("首页", NewSelectedDramaFragment::new, "main"),
            new Tab("排行", PlayLetRankFragment::new, "rank"),
            new Tab("视频", DpVideoFragment::new, "drawPhone"),
            new Tab("答题", AnswerFragment::new, "answer"),
            new Tab("集卡", CollectFragment::new, "collect"),
            new Tab("福利", WithdrawFragment::new, "withdraw", "benefit"),
            new Tab("追剧", MyFavoriteFragment::new, "favorite"),
            new Tab("新人", NewcomerHundredFragment::new, "newcomerHundred"),
            new Tab("我的", MyFragment::new, "mine"),
            new Tab("关于", AboutFragment::new, "about")
    );

    public ViewPager viewPager;
    public LinearLayout llBottom;
    public FrameLayout flSplash;
    private boolean splashRequested;
    /** The withdraw page's new-user guide (step 2) is on screen. */
    public boolean guideShowing;
    /** The scene of a calendar reminder waiting for the calendar permission. */
    private String pendingCalendarScene;
    /**
     * Ties onRequestPermissionsResult back to the request made in onAddCalendarEvent.
     */
    private static final int CALENDAR_REQUEST = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        llBottom = findViewById(R.id.ll_bottom);
        // With ten tabs the limit is ten, so every built page stays alive. max keeps the limit at
        // least 1 if TABS were empty.
        viewPager.setOffscreenPageLimit(Math.max(1, TABS.size()));
        for (int i = 0; i < TABS.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(this);
            tabView.setText(TABS.get(i).title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            // Zero width with weight 1 gives each label an equal share of the bar.
            llBottom.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                // A new user gets the withdraw page's guide the first time the page shows.
                if (TABS.get(position).tags.contains("withdraw") && !guideShowing && !SpUtils.get("has_show_guide", false)) {
                    // Set before posting, so selecting the page again while the guide shows does
                    // not post it twice; only the guide events below reset it.
                    guideShowing = true;
                    EventBus.getDefault().post(new ShowGuideUiEvent(2));
                }
            }
        });
        // onPageSelected does not run for the first page, so the starting colours are set here.
        markSelected(0);
        flSplash = new FrameLayout(this);
        flSplash.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Clickable, so touches on the splash do not fall through to the pager or the bar beneath
        // it.
        flSplash.setClickable(true);
        addContentView(flSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A recreated activity skips the splash. With the container gone, onGetFeatureSuccess only
        // fills the pages, and hideSplash posts nothing.
        if (savedInstanceState != null) flSplash.setVisibility(View.GONE);
        // Registered last: sticky events are delivered during register, and their handlers use the
        // views built above.
        EventBus.getDefault().register(this);
    }

    /** Builds the pages once the feature config is in or failed: pages read it when their views are made. */
    private void fillPages() {
        // Both sticky handlers call this, in either order and possibly more than once; only the
        // first call sets an adapter.
        if (viewPager.getAdapter() != null) return;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Each call builds a new fragment. The adapter asks only for positions the
                // fragment manager does not already hold.
                return TABS.get(position).page.get();
            }

            @Override
            public int getCount() {
                return TABS.size();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetFeatureSuccess(GetFeatureSuccessEvent event) {
        fillPages();
        // splashRequested stops a repeat delivery from loading a second ad. A container that is
        // already hidden, after recreation or an earlier failure, means no ad at all.
        if (splashRequested || flSplash.getVisibility() != View.VISIBLE) return;
        splashRequested = true;
        EventBus.getDefault().post(new ShowSplashEvent(true));
        // A failure or a clear ends the splash. A loaded ad keeps the container visible until a
        // hide path runs.
        AdManager.getInstance().loadSplashAd(this, "开屏", "SplashPage", "启动开屏", flSplash, new AdManager.SplashCallback() {
            @Override
            public void onCacheFailed() {
                hideSplash();
            }

            @Override
            public void onCacheLoaded() {
            }

            @Override
            public void onCacheClear() {
                hideSplash();
            }
        }, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSplashRenderFailure(SplashRenderFailureEvent event) {
        // Fills the pages as well, since this event can come without the feature event, and then
        // uncovers the tabs.
        fillPages();
        hideSplash();
    }

    public void hideSplash() {
        // A second call returns here, so ShowSplashEvent(false) is posted at most once.
        if (flSplash.getVisibility() == View.GONE) return;
        flSplash.setVisibility(View.GONE);
        EventBus.getDefault().post(new ShowSplashEvent(false));
    }

    public void markSelected(int position) {
        // Every label is recoloured, which clears the previous selection without tracking it.
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            ((TextView) llBottom.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.tab_selected : R.color.tab_normal));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMainPage(ChangeMainPage event) {
        // Only the upper bound is checked; an index past the last tab is ignored.
        if (event.getPage() < TABS.size()) viewPager.setCurrentItem(event.getPage(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMainPageWithTag(ChangeMainPageWithTag event) {
        for (int i = 0; i < TABS.size(); i++) {
            // The first tab that lists the tag wins, e.g. "benefit" selects index 5. An unknown
            // tag changes nothing.
            if (TABS.get(i).tags.contains(event.getTag())) {
                viewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBottomEvent(HideBottomEvent event) {
        llBottom.setVisibility(event.isHide() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideAllGuideUi(HideAllGuideUiEvent event) {
        // guideShowing is cleared only here and in onGuideFinish. Until then, each back press
        // posts HideGuideUiEvent again instead of leaving.
        guideShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFinishEvent event) {
        guideShowing = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the guide overlay first, as a tap on it would.
        if (guideShowing) {
            EventBus.getDefault().post(new HideGuideUiEvent());
            return;
        }
        super.onBackPressed();
    }

    /** Adds a daily reminder to the user's calendar, asking for the calendar permission first; "addCalendar" notes it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCalendarEvent(AddCalendarEvent event) {
        String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // Both calendar permissions must be granted. If either is missing, both are requested.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            // Only the latest scene is kept; a second request before the answer replaces it.
            pendingCalendarScene = event.getScene();
            ActivityCompat.requestPermissions(this, permissions, CALENDAR_REQUEST);
            return;
        }
        addCalendarReminder(event.getScene());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The withdraw page asked for location on this activity; it goes on with the withdrawal once answered.
        if (requestCode == WithdrawFragment.REQUEST_CODE_FIRST) {
            EventBus.getDefault().post(new RequestLocationPermissionsEvent());
        }
        // grantResults is empty when the request is cancelled, so the length check also covers
        // that case; both results must be granted.
        if (requestCode == CALENDAR_REQUEST && pendingCalendarScene != null && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            addCalendarReminder(pendingCalendarScene);
        }
        // Cleared after every permission result, whatever its request code.
        pendingCalendarScene = null;
    }

    public void addCalendarReminder(String scene) {
        long calendarId;
        try (Cursor calendars = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // The first calendar the provider returns is used. With no cursor or no calendar,
            // nothing is added and the flag stays unset.
            if (calendars == null || !calendars.moveToFirst()) return;
            calendarId = calendars.getLong(0);
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so the first occurrence is at this time tomorrow.
        long start = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, getString(R.string.app_name));
        values.put(CalendarContract.Events.DESCRIPTION, scene);
        values.put(CalendarContract.Events.DTSTART, start);
        // A recurring event takes DURATION rather than an end time: ten minutes, repeated every
        // day by the RRULE.
        values.put(CalendarContract.Events.DURATION, "PT10M");
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri event = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        if (event == null) return;
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the URI that insert returned.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
        // Zero minutes, so the alert fires at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        // Set once the event exists; whether the reminder insert succeeded is not checked.
        SpUtils.put("addCalendar", true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
