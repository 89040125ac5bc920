/*
 * Fills an introduction header from the same dramaData the parent player page uses, after the
 * parent's initData has run.
 */
package com.galsarel.fuxiaotu.activity;

import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.util.ImageLoader;

/**
 * Introduction mode: the drama's cover, title, category, episode count and description above the
 * same player as DramaDetailActivity.
 */
public class DramaIntroductionActivity extends DramaDetailActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_drama_introduction;
    }

    @Override
    public void initData() {
        super.initData();
        // When dramaData is still null, the header keeps the layout's default views.
        if (dramaData == null) return;
        // The cover, title, category and description are read straight from dramaData. The total
        // is formatted into home_episodes, so a total of 30 is passed as "30".
        ImageLoader.load(mContext, dramaData.getCoverImage(), findViewById(R.id.iv_cover));
        ((TextView) findViewById(R.id.tv_title)).setText(dramaData.getTitle());
        ((TextView) findViewById(R.id.tv_category)).setText(dramaData.getCategoryName());
        ((TextView) findViewById(R.id.tv_total)).setText(getString(R.string.home_episodes, String.valueOf(dramaData.getTotal())));
        ((TextView) findViewById(R.id.tv_desc)).setText(dramaData.getDesc());
    }
}
