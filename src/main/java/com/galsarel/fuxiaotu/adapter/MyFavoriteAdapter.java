/*
 * Binds the title and cover of each favourite, and in edit mode shows a mark for each item that
 * reflects its select flag.
 */
package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;
import com.galsarel.fuxiaotu.util.ImageLoader;

import java.util.List;

/**
 * The favourites grid. In edit mode each item shows its selection mark, filled when the item's
 * select flag is set.
 */
public class MyFavoriteAdapter extends BaseQuickAdapter<MyFavoriteBean, BaseViewHolder> {
    /**
     * Read on every bind. A change takes effect on items bound after setEditMode, and rows already
     * on screen keep their old state until they are rebound.
     */
    private boolean editMode;

    public MyFavoriteAdapter(int layoutResId, @Nullable List<MyFavoriteBean> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFavoriteBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageLoader.load(mContext, item.getCoverImage(), helper.getView(R.id.iv_cover));
        // setGone with true makes the mark visible, so the mark appears only in edit mode and is
        // gone otherwise.
        helper.setGone(R.id.iv_select, editMode);
        // The icon is set whether or not the mark is visible, so a row recycled in edit mode
        // already shows the right selection.
        helper.setImageResource(R.id.iv_select, item.isSelect() ? R.drawable.mine_select_on : R.drawable.mine_select_off);
    }
}
