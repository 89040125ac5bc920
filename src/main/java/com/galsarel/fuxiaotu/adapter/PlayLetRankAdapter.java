package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.SearchRecommendBean;
import com.galsarel.fuxiaotu.util.ImageLoader;

import java.util.List;

/**
 * One ranking list. Each of the three lists passes its own item layout; the rank number is the
 * position in the list, starting at 1.
 */
public class PlayLetRankAdapter extends BaseQuickAdapter<SearchRecommendBean, BaseViewHolder> {

    public PlayLetRankAdapter(int layoutResId, @Nullable List<SearchRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendBean item) {
        helper.setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
        ImageLoader.load(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
    }
}
