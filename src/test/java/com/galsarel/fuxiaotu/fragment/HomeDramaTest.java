/*
 * Checks the home drama grid and the ranking page in a Robolectric activity against a
 * BackendServer whose catalogue holds 40 dramas served in pages of 18. show() builds a fresh
 * activity for each test, commits the fragment synchronously and keeps the activity, so the
 * intents it starts can be read through its shadow. The grid tests load the first page, append a
 * second with load-more, and refresh back to one page. The tap test checks which screen a cell
 * opens, first under the default config and then after the server's introduction switch is turned
 * on and the feature config reloaded. The rank test fills three lists and opens a drama from the
 * popular one.
 */
package com.galsarel.fuxiaotu.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.DramaDetailActivity;
import com.galsarel.fuxiaotu.activity.DramaIntroductionActivity;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaListBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

/**
 * The home grid and the ranking against the stand-in backend's catalogue (40 dramas, pages of 18).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDramaTest {
    /**
     * The activity from the latest show(); the tap tests read the next started intent from it.
     */
    private AppCompatActivity host;

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    private <T extends Fragment> T show(T fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when show()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String title(NewSelectedDramaFragment home, int position) {
        // Adapter items are SelectedDramaListBean wrappers; the title is used to recognise the
        // same drama across loads.
        return ((SelectedDramaListBean) home.adapter.getData().get(position)).getSelectedDramaBean().getTitle();
    }

    @Test
    public void firstPageThenLoadMoreAppends() throws Exception {
        NewSelectedDramaFragment home = show(new NewSelectedDramaFragment());
        // The first page holds 18 of the 40 dramas.
        waitFor(() -> home.adapter.getData().size() == 18);
        assertEquals(40, home.total);
        // Item 0 has type 1 and item 1 has type 2; position 1 is the drama cell that the tap test
        // clicks.
        assertEquals(1, ((SelectedDramaListBean) home.adapter.getData().get(0)).getItemType());
        assertEquals(2, ((SelectedDramaListBean) home.adapter.getData().get(1)).getItemType());
        String first = title(home, 0);

        home.mRefresh.autoLoadMore();
        // Load-more appends page two, so the size is 18 + 18 = 36 and item 0 is unchanged.
        waitFor(() -> home.adapter.getData().size() == 36);
        assertEquals(first, title(home, 0));
        // page holds the next page to request, so after pages 1 and 2 have loaded it is 3.
        assertEquals(3, home.page);
    }

    @Test
    public void refreshGoesBackToPageOne() throws Exception {
        NewSelectedDramaFragment home = show(new NewSelectedDramaFragment());
        waitFor(() -> home.adapter.getData().size() == 18);
        String first = title(home, 0);
        home.mRefresh.autoLoadMore();
        waitFor(() -> home.adapter.getData().size() == 36);

        home.mRefresh.autoRefresh();
        waitFor(() -> home.adapter.getData().size() == 18);
        // Refresh replaces the data with page one, so the size drops back to 18, page is 2 again
        // and the first title matches.
        assertEquals(2, home.page);
        assertEquals(first, title(home, 0));
    }

    @Test
    public void tapOpensTheDetailWithTheDramaOrItsIntroductionWhenTheServerSaysSo() throws Exception {
        NewSelectedDramaFragment home = show(new NewSelectedDramaFragment());
        // The tap path reads the stored feature config, so the test also waits for it.
        waitFor(() -> home.adapter.getData().size() == 18 && !SpUtils.get("FeatureBean", "").isEmpty());
        // The RecyclerView binds holders only after layout, so the test waits until position 1 has
        // one.
        waitFor(() -> home.mRvDrama.findViewHolderForAdapterPosition(1) != null);
        View cell = home.mRvDrama.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_drama_contain);

        cell.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        // With the introduction switch off, a tap opens DramaDetailActivity with the tapped drama
        // and the scene 首页.
        assertEquals(DramaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title(home, 1), ((SelectedDramaBean) next.getSerializableExtra("dramaData")).getTitle());
        assertEquals("首页", next.getStringExtra("scene"));

        // Edits the seed's launchConfig in place; reloading the feature config then makes the app
        // report introduction mode.
        JsonObject launch = BackendServer.seed().root.getAsJsonObject("featureConfig").getAsJsonObject("launchConfig");
        launch.addProperty("introductionSwitch", true);
        MvpApplication.getInstance().loadFeatureConfig();
        waitFor(() -> MvpApplication.getInstance().isIntroductionMode());
        // The seed is switched back once the app has picked up the change, so later tests see it
        // off, while the app's loaded mode stays on for the next tap.
        launch.addProperty("introductionSwitch", false);
        cell.performClick();
        next = shadowOf(host).getNextStartedActivity();
        // In introduction mode the same cell opens DramaIntroductionActivity.
        assertEquals(DramaIntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rankListsFillAndOpenADrama() throws Exception {
        PlayLetRankFragment rank = show(new PlayLetRankFragment());
        // The rank lists are requested once the page is marked visible; the test waits for the
        // hot-search adapter and then asserts that all three lists hold 10 entries.
        rank.setUserVisibleHint(true);
        waitFor(() -> rank.mRvHotSearch.getAdapter() != null);
        assertEquals(10, rank.mRvWordOfMouth.getAdapter().getItemCount());
        assertEquals(10, rank.mRvPopular.getAdapter().getItemCount());
        assertEquals(10, rank.mRvHotSearch.getAdapter().getItemCount());
        RecyclerView popular = rank.mRvPopular;
        waitFor(() -> popular.findViewHolderForAdapterPosition(0) != null);

        popular.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), next.getComponent().getClassName());
        SelectedDramaBean drama = (SelectedDramaBean) next.getSerializableExtra("dramaData");
        // The first popular entry in the seed has playlet id 1002, and the rank page passes the
        // scene 搜索页面.
        assertEquals(1002, drama.getPlayletId());
        assertEquals("搜索页面", next.getStringExtra("scene"));
    }
}
