/*
 * Binds each red-packet tier's amount with a "元" suffix, and highlights the tier whose select flag
 * is set.
 */
package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.util.ResourceUtils;

import java.util.List;

/**
 * The withdraw page's red-packet tiers: the amount of each, the chosen one highlighted.
 */
public class WithdrawFragmentPacketAdapter extends BaseQuickAdapter<WithdrawBean.RedPacketRedemption, BaseViewHolder> {

    public WithdrawFragmentPacketAdapter(int layoutResId, @Nullable List<WithdrawBean.RedPacketRedemption> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawBean.RedPacketRedemption item) {
        // The redemption text gets the suffix, so "5" shows as "5元".
        helper.setText(R.id.tv_amount, item.getRedemptionText() + "元");
        // The text color and the background both follow select, so a selected tier shows white
        // text on the button color. A change to select shows when the item is next bound.
        helper.setTextColor(R.id.tv_amount, ResourceUtils.getColor(item.select ? R.color.white : R.color.withdraw_text));
        helper.getView(R.id.ll_item).setBackgroundResource(item.select ? R.color.withdraw_button : R.color.withdraw_item);
    }
}
