/*
 * Tests the mine pages (favourites, the function grid and About) in a Robolectric activity against
 * a BackendServer started once per class. Each favourites test first sets its own ANDROID_ID, so
 * the server sees a new user whose favourites and history come from the seed, and a deletion in
 * one test cannot change another test's counts. show() commits the fragment and idles the main
 * looper, and clickItem idles again so the RecyclerView has bound the holder it clicks. The grid
 * and About tests wait for startup to store the feature config and user info, then follow the
 * started intent into the screen it opens.
 */
package com.galsarel.fuxiaotu.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.fuxiaotu.activity.DramaHistoryActivity;
import com.galsarel.fuxiaotu.activity.WebActivity;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.BundleKeys;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * The activity from the latest show(); intents started from a page are read through its
     * shadow.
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

    private <F extends Fragment> F show(F fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs posted work, such as the first layout, before the test touches any views.
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    private static void clickItem(RecyclerView list, int position) {
        // Idling first lets the list lay out and bind the holder, so
        // findViewHolderForAdapterPosition finds it for the position clicked.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A user the server has not seen, so the favourites and history start from the seed. */
    private static void newUser(String name) {
        // Each test passes a different name, so each favourites test runs as a separate user.
        Settings.Secure.putString(MvpApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, name);
    }

    private static boolean startDone() {
        // Startup is done once the feature config is stored and the user info is present.
        return !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null;
    }

    @Test
    public void favouritesAndHistoryLoadAndTheGridLoadsMore() throws Exception {
        newUser("favourites-load");
        MyFavoriteFragment page = show(new MyFavoriteFragment());
        page.setUserVisibleHint(true);
        // This user gets the first 20 favourites and 6 history entries from the seed; since there
        // is history, its block shows and the empty view stays hidden.
        waitFor(() -> page.favoriteAdapter.getData().size() == 20 && page.historyAdapter.getData().size() == 6);
        assertEquals(View.VISIBLE, page.mClHistory.getVisibility());
        assertEquals(View.GONE, page.mClEmpty.getVisibility());

        // Scrolling to the last loaded item brings the next page: 20 + 4 = 24 favourites in all.
        page.mRvFavorite.scrollToPosition(19);
        waitFor(() -> page.favoriteAdapter.getData().size() == 24);
    }

    @Test
    public void deleteRemovesTheSelectedFavouritesOnTheServerAndInTheGrid() throws Exception {
        newUser("favourites-delete");
        MyFavoriteFragment page = show(new MyFavoriteFragment());
        page.setUserVisibleHint(true);
        waitFor(() -> page.favoriteAdapter.getData().size() == 20);

        page.llEdit.performClick();
        // With nothing selected, delete shows only a prompt toast.
        page.mTvDelete.performClick();
        assertEquals("请选择要删除的短剧", ShadowToast.getTextOfLatestToast());

        long first = page.favoriteAdapter.getData().get(0).getPlayletId();
        long second = page.favoriteAdapter.getData().get(1).getPlayletId();
        clickItem(page.mRvFavorite, 0);
        clickItem(page.mRvFavorite, 1);
        // The delete button shows how many items are selected, here the two just tapped.
        assertEquals("删除(2)", page.mTvDelete.getText().toString());
        page.mTvDelete.performClick();
        // totalCount drops from 24 to 22 once the server has removed the two selected favourites.
        waitFor(() -> page.totalCount == 22);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(page.editMode);
        assertEquals(View.GONE, page.mClEdit.getVisibility());
        // The grid reloads to 20 items, and neither deleted id is among them.
        assertEquals(20, page.favoriteAdapter.getData().size());
        for (MyFavoriteBean favorite : page.favoriteAdapter.getData()) {
            assertTrue(favorite.getPlayletId() != first && favorite.getPlayletId() != second);
        }
    }

    @Test
    public void leavingEditModeClearsTheSelection() throws Exception {
        newUser("favourites-edit");
        MyFavoriteFragment page = show(new MyFavoriteFragment());
        page.setUserVisibleHint(true);
        waitFor(() -> page.favoriteAdapter.getData().size() == 20);

        page.llEdit.performClick();
        // Selects all, then the next two clicks leave edit mode and enter it again.
        page.mTvSelectAll.performClick();
        page.llEdit.performClick();
        page.llEdit.performClick();
        // Leaving edit mode reset the selection: the label reads 全选 again, and one tap afterwards
        // counts 1.
        assertEquals("全选", page.mTvSelectAll.getText().toString());
        clickItem(page.mRvFavorite, 0);
        assertEquals("删除(1)", page.mTvDelete.getText().toString());
    }

    @Test
    public void theMineGridOpensTheRoutedScreen() throws Exception {
        waitFor(MinePagesTest::startDone);
        MyFragment page = show(new MyFragment());
        assertEquals(SpUtils.getUserInfo().getWxNikeName(), page.mTvNickName.getText().toString());
        // The first grid entry is tagged history, and tapping it starts DramaHistoryActivity.
        assertEquals("history", page.funcAdapter.getData().get(0).getTag());

        clickItem(page.mRvFunc, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DramaHistoryActivity.class.getName(), next.getComponent().getClassName());

        // Builds the history screen from the intent the grid started; it loads the same 6 seeded
        // entries.
        DramaHistoryActivity history = Robolectric.buildActivity(DramaHistoryActivity.class, next).setup().get();
        waitFor(() -> history.historyAdapter.getData().size() == 6);
    }

    @Test
    public void aboutsAgreementRowOpensTheConfiguredAddress() throws Exception {
        waitFor(MinePagesTest::startDone);
        AboutFragment page = show(new AboutFragment());
        page.llAgreement.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The agreement address comes from the feature config served by the backend and sits under
        // its base URL.
        String url = BackendServer.baseUrl() + "/agreement.html";
        assertEquals(url, next.getStringExtra(BundleKeys.KEY_URL));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // The web screen passes that same address to its WebView.
        assertEquals(url, shadowOf(web.mWebView).getLastLoadedUrl());
    }
}
