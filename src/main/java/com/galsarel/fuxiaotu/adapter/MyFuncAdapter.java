/*
 * Binds each launch-config function entry's name and icon into the layout passed to the
 * constructor.
 */
package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.util.ImageLoader;

import java.util.List;

/**
 * The Mine page's function entries from the launch config: icon and name of each.
 */
public class MyFuncAdapter extends BaseQuickAdapter<FeatureListBean.LaunchConfig.FuncConfig, BaseViewHolder> {

    public MyFuncAdapter(int layoutResId, @Nullable List<FeatureListBean.LaunchConfig.FuncConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeatureListBean.LaunchConfig.FuncConfig item) {
        helper.setText(R.id.tv_name, item.getName());
        // The icon is loaded from the entry's own address on every bind, so a recycled cell shows
        // the new entry's icon.
        ImageLoader.load(mContext, item.getIcon(), helper.getView(R.id.iv_icon));
    }
}
