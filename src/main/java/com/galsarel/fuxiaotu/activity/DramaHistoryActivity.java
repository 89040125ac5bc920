/*
 * Loads the watch history one page of 20 at a time into a three-column grid. The first page comes
 * from initData, and each later page comes from the adapter's load-more callback. Both go through
 * requestHistory to the presenter. The presenter answers through GetHistoryDataSuccess, which
 * fills the adapter and advances pageNo. pageNo is the only state shared between the request and
 * the response, so the response for one page must arrive before the next request is sent.
 */
package com.galsarel.fuxiaotu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.common.BaseActivity;
import com.galsarel.fuxiaotu.adapter.DramaHistoryAdapter;
import com.galsarel.fuxiaotu.entry.HistoryDramaBean;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;
import com.galsarel.fuxiaotu.fragment.MyFavoriteFragment;
import com.galsarel.fuxiaotu.mvp.Contrant.MyFavoriteContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.MyFavoritePresenter;
import com.galsarel.fuxiaotu.util.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The full watch history, page by page, from the same path and with the same adapter as the
 * favourites page's history strip. A tap opens the drama as the strip does (scene "3").
 */
public class DramaHistoryActivity extends BaseActivity implements MyFavoriteContract.IV {
    public RecyclerView mRvHistory;
    public DramaHistoryAdapter historyAdapter;
    public MyFavoritePresenter presenter;
    /**
     * The next page to request, starting at 1. Only a successful response advances it, so a failed
     * request leaves the next load on the same page.
     */
    public int pageNo = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drama_history;
    }

    @Override
    public void initPresenter() {
        presenter = new MyFavoritePresenter(this);
    }

    @Override
    public void initListener() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_history_title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mRvHistory = findViewById(R.id.rv_history);
        // Starts with an empty list, and each response fills it, so the grid is empty until the
        // first page arrives.
        historyAdapter = new DramaHistoryAdapter(R.layout.item_drama_history, new ArrayList<>());
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes getData(), which holds every page loaded so far, so a tap on
                // page 3 still resolves to the right item.
                startActivity(new Intent(mContext, DramaDetailActivity.class).putExtras(MyFavoriteFragment.historyDetailBundle(historyAdapter.getData().get(position))));
            }
        });
        // Binding to mRvHistory lets BaseQuickAdapter fire this callback when the list is scrolled
        // to its end. The callback requests whatever page pageNo currently names.
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestHistory();
            }
        }, mRvHistory);
        mRvHistory.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvHistory.setAdapter(historyAdapter);
    }

    @Override
    public void initData() {
        requestHistory();
    }

    private void requestHistory() {
        // Asks for a page of 20 items, numbered by pageNo.
        presenter.GetHistoryData(ApiConfig.BASE_URL + "/iap/app/playlet/queryLatelyWatch",
                RequestParams.getPageParams(pageNo, 20));
    }

    @Override
    public void GetHistoryDataSuccess(List<HistoryDramaBean> list, int total) {
        // Page 1 replaces the list and later pages append to it, so a fresh load from page 1 does
        // not duplicate items.
        if (pageNo == 1) {
            historyAdapter.setNewData(list);
        } else {
            historyAdapter.addData(list);
        }
        // Stops loading more once the loaded count reaches the server's total. For example, with a
        // total of 45: 20 < 45 and 40 < 45 each allow another page, and 45 >= 45 ends. An empty
        // first page with a total of 0 ends at once.
        if (historyAdapter.getData().size() >= total) {
            historyAdapter.loadMoreEnd();
        } else {
            historyAdapter.loadMoreComplete();
        }
        pageNo++;
    }

    /** This screen asks for history only. */
    @Override
    public void GetFavoriteDataSuccess(List<MyFavoriteBean> list, int total) {
    }

    /** This screen deletes nothing. */
    @Override
    public void DeleteFavoriteDataSuccess() {
    }
}
