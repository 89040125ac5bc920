/*
 * Binds each history entry's title and cover into the item layout that the caller passes to the
 * constructor.
 */
package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.HistoryDramaBean;
import com.galsarel.fuxiaotu.util.ImageLoader;

import java.util.List;

/**
 * Recently watched dramas: cover and title.
 */
public class DramaHistoryAdapter extends BaseQuickAdapter<HistoryDramaBean, BaseViewHolder> {

    public DramaHistoryAdapter(int layoutResId, @Nullable List<HistoryDramaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryDramaBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // ImageLoader loads the cover on every bind, so a recycled cell gets its new item's cover.
        ImageLoader.load(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
    }
}
