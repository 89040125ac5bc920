/*
 * Draws each prize cell of the lottery board with the fixed item_draw_cash layout, where only the
 * cell background reflects the item's state.
 */
package com.galsarel.fuxiaotu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.SelectedDrawCashBean;

import java.util.List;

/**
 * The cash lottery's board: one cell per prize, the cell the spin stands on highlighted.
 */
public class DrawCashAdapter extends BaseQuickAdapter<SelectedDrawCashBean, BaseViewHolder> {

    public DrawCashAdapter(@Nullable List<SelectedDrawCashBean> data) {
        super(R.layout.item_draw_cash, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedDrawCashBean item) {
        // Only the select flag is read here. A change to select shows when that item is next
        // bound, so the spin must rebind the cell it leaves and the cell it lands on.
        helper.getView(R.id.ll_item).setBackgroundResource(item.select ? R.color.withdraw_button : R.color.withdraw_item);
    }
}
