/*
 * Maps each home item's type to a layout and binds drama fields or a feed ad into it. Drama items
 * register their child-click views here for the owning page to handle. Ad items look up or load a
 * feed ad through AdManager, keyed by the item's position. Feed ads can load only after
 * setActivity has been called, and they are tagged with the scene given to setScene.
 */
package com.galsarel.fuxiaotu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaListBean;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.ImageLoader;

import java.util.List;

/**
 * Home grid items. Type 2 is a one-span cell; types 1 and 3 are full-row cards, 4 and 5 full-row
 * list rows, and 0 and 6 full-row feed ads. Drama views report clicks on item_drama_contain and
 * ll_watch as child clicks.
 */
public class NewSelectedDramaAdapter extends BaseMultiItemQuickAdapter<SelectedDramaListBean, BaseViewHolder> {
    /**
     * Passed to loadFeedAd with each ad request. It is null until setScene is called.
     */
    public String scene;
    /**
     * Ad slots stay empty until an activity is set, because loading needs one.
     */
    public Activity activity;

    public NewSelectedDramaAdapter(List<SelectedDramaListBean> data) {
        super(data);
        // Types share layouts: 1 and 3 use the banner, 4 and 5 use the row, and 0 and 6 use the
        // feed ad. This sharing is why the types below are bound with the same view IDs.
        addItemType(0, R.layout.item_drama_feed_ad);
        addItemType(1, R.layout.item_drama_banner);
        addItemType(2, R.layout.item_drama_grid);
        addItemType(3, R.layout.item_drama_banner);
        addItemType(4, R.layout.item_drama_row);
        addItemType(5, R.layout.item_drama_row);
        addItemType(6, R.layout.item_drama_feed_ad);
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedDramaListBean item) {
        if (item.getItemType() == 0 || item.getItemType() == 6) {
            // The cache key is the item's position. Position 4, for example, gives "home_feed_4",
            // so an item that moves to another position gets a different slot.
            showFeedAd(helper.getView(R.id.fl_ad_contain), "home_feed_" + helper.getLayoutPosition());
            return;
        }
        SelectedDramaBean drama = item.getSelectedDramaBean();
        helper.setText(R.id.tv_title, drama.getTitle());
        ImageLoader.load(mContext, drama.getCoverImage(), helper.getView(R.id.iv_cover));
        // Every drama type reports taps on its container. Types 1, 3, 4 and 5 also report taps on
        // ll_watch, registered below.
        helper.addOnClickListener(R.id.item_drama_contain);
        switch (item.getItemType()) {
            // Grid cells get the episode count and tag image, but no description and no watch
            // button.
            case 2:
                helper.setText(R.id.tv_total, mContext.getString(R.string.home_episodes, String.valueOf(drama.getTotal())));
                ImageLoader.load(mContext, drama.getTagimgUrl(), helper.getView(R.id.iv_tag));
                break;
            // Row types add the category before sharing the description and the watch button with
            // types 1 and 3.
            case 4:
            case 5:
                helper.setText(R.id.tv_category, drama.getCategoryName());
                // fall through: rows show the description and the watch button as cards do
            default:
                helper.setText(R.id.tv_desc, drama.getDesc());
                helper.addOnClickListener(R.id.ll_watch);
                break;
        }
    }

    /**
     * A feed ad is loaded once per slot and kept in AdManager's feed cache until a refresh clears it.
     */
    private void showFeedAd(ViewGroup container, String channel) {
        // A slot that has been filled once reuses its cached ad without a new request.
        TTFeedAd cached = AdManager.getInstance().feedAdCache.get(channel);
        if (cached != null) {
            addAdView(container, cached);
            return;
        }
        // Without an activity the slot is left as it is, and no request is made.
        if (activity == null) return;
        AdManager.getInstance().loadFeedAd(activity, "YOUR_FEED_AD_PLACEMENT_ID", "信息流", scene, "HomePage",
                channel, 0, 360, new AdManager.BannerCallback() {
                    @Override
                    public void onStart() {
                        // The container is cleared when a load starts, so a recycled holder does
                        // not show another slot's ad meanwhile.
                        container.removeAllViews();
                    }

                    @Override
                    public void onEnd() {
                        // The finished ad is looked up in the cache under the same channel, so a
                        // load that stored nothing leaves the slot empty.
                        addAdView(container, AdManager.getInstance().feedAdCache.get(channel));
                    }
                });
    }

    private void addAdView(ViewGroup container, TTFeedAd ad) {
        // The container is cleared first, so a null ad or an ad without a view still leaves it
        // empty.
        container.removeAllViews();
        View adView = ad == null ? null : ad.getAdView();
        if (adView == null) return;
        // An Android view can have only one parent. The same cached ad view may still sit in an
        // older, recycled container, so it is detached from there before being added here.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        container.addView(adView);
    }
}
