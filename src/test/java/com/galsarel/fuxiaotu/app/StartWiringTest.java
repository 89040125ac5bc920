/*
 * Checks the app's start flow and its HTTP wiring against a local BackendServer. Before each test
 * the instance subscribes to the default EventBus, and after it the instance unsubscribes. It
 * collects the success events the app posts into events, and has() tells whether one of a given
 * type has arrived; the tests wait on it through Loopers.waitFor. Results are read back from
 * SpUtils, where the start stores the feature config and user info, and from the events
 * themselves.
 */
package com.galsarel.fuxiaotu.app;

import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.event.GetFeatureSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.LoginSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

@RunWith(RobolectricTestRunner.class)
public class StartWiringTest {
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // The address returned by BackendServer.start becomes the app's base URL for the whole
        // class.
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void listen() {
        // Registering before the test body lets this instance catch events posted while the
        // start's requests are still being answered.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering keeps this instance, and its list, out of the events of later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(GetFeatureSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(LoginSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ReportSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(RefreshUserInfoSuccessEvent event) {
        events.add(event);
    }

    private boolean has(Class<?> type) {
        // isInstance also matches subclasses of the given type.
        return events.stream().anyMatch(type::isInstance);
    }

    @Test
    public void startStoresTheConfigAndTheUserFromTheServer() throws Exception {
        waitFor(() -> has(GetFeatureSuccessEvent.class) && has(LoginSuccessEvent.class));

        FeatureListBean feature = JsonUtils.getGson().fromJson(SpUtils.get("FeatureBean", ""), FeatureListBean.class);
        // The launch config's value is parsed a second time into LaunchConfig.Data, because it is
        // nested inside the feature config.
        FeatureListBean.LaunchConfig.Data launch = JsonUtils.getGson().fromJson(feature.getLaunchConfig().getValue(),
                FeatureListBean.LaunchConfig.Data.class);
        assertEquals(5, launch.getAnswerConfig().getRightForVideo());
        assertEquals("0", SpUtils.getUserInfo().getGoldCoinTotal());
        String deviceId = RequestParams.getCommonParams().get("deviceId").toString();
        // The new user's nickname ends with the last four characters of the deviceId sent in the
        // common params; a deviceId shorter than four characters would make substring throw.
        assertTrue(SpUtils.getUserInfo().getWxNikeName().endsWith(deviceId.substring(deviceId.length() - 4)));
    }

    @Test
    public void aReportedActionIsRewardedAndTheRefreshedUserShowsIt() throws Exception {
        waitFor(() -> has(LoginSuccessEvent.class));

        // The report is requested through an event, and the app answers with ReportSuccessEvent
        // once the server accepts it.
        EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", "500", "hash", "立即领元宝"));
        waitFor(() -> has(ReportSuccessEvent.class));
        ReportSuccessEvent report = (ReportSuccessEvent) events.stream().filter(ReportSuccessEvent.class::isInstance).findFirst().get();
        assertEquals("watch_videos_for_coins", report.getReportBean().getActionType());
        // Although "500" is passed in the event, the server grants 300, so the amounts checked are
        // the server's.
        assertEquals(300, report.getReportBean().getGoldNum());
        assertEquals("2700", report.getReportBean().getGoldShortage());

        waitFor(() -> has(RefreshUserInfoSuccessEvent.class));
        UserInfoBean user = SpUtils.getUserInfo();
        // After the report the app refreshes the user: 300 gold is shown as a value of 0.03, that
        // is 0.0001 for each gold.
        assertEquals("300", user.getGoldCoinTotal());
        assertEquals("0.03", user.getGoldCoinTotalValue());
    }

    @Test
    public void aFailureAnswerReachesTheFailureCallback() throws Exception {
        List<String> failures = new ArrayList<>();
        // Calls HttpClient directly with an action the server does not know, so that a server
        // error answer has to reach onFailure.
        HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams("no_such_action"),
                Object.class, new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        failures.add("success");
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        failures.add(code + " " + msg);
                    }
                });
        waitFor(() -> !failures.isEmpty());
        // The callback line is the code, a space, then the server's message.
        assertEquals("40001 未知的行为: no_such_action", failures.get(0));
    }
}
