/*
 * Shows a paged, pull-to-refresh list of dramas in a three-column grid, where each entry's layout
 * type is chosen by its position. initPresenter creates the presenter, initView sets up the
 * refresh header, footer and listeners, and initData starts the first request and builds the
 * adapter and grid. Every request goes through requestDramas with the shared page counter. Each
 * reply arrives in GetDataSuccess, which turns the records into list entries, tags each with a
 * type, appends them and advances page. Refresh resets page to 1, so the next reply replaces the
 * list instead of extending it.
 */
package com.galsarel.fuxiaotu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.DramaDetailActivity;
import com.galsarel.fuxiaotu.activity.DramaIntroductionActivity;
import com.galsarel.fuxiaotu.adapter.NewSelectedDramaAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.ListFeedAdBean;
import com.galsarel.fuxiaotu.entry.MainPlayletBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaListBean;
import com.galsarel.fuxiaotu.mvp.Contrant.SelectedContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.SelectedDramaPresenter;
import com.galsarel.fuxiaotu.ui.RefreshHeaderView;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.StatusBarUtils;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewSelectedDramaFragment extends BaseFragment implements SelectedContract.IV {
    public SelectedDramaPresenter presenter;
    public final String tag = "SelectedDramaFragment";
    @BindView(R.id.rv_drama)
    public RecyclerView mRvDrama;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefresh;
    public NewSelectedDramaAdapter adapter;

    @BindView(R.id.cl_root)
    public LinearLayout mClRoot;

    /**
     * 1-based page number sent with the next request; GetDataSuccess increments it after each
     * reply and pull-to-refresh resets it to 1.
     */
    public int page = 1; //当前页
    public int cursor;
    /**
     * Starts at 20 and is overwritten by the total in every reply; load-more compares the
     * adapter's item count against it to decide whether to fetch again.
     */
    public int total = 20; //总数
    public int loadedCount;
    /**
     * Items asked for per request; with 18, page 1 fills the fixed layout of positions 0 to 13
     * plus four rotating entries.
     */
    public int pageSize = 18;

    public List<SelectedDramaListBean> dramaItems = new ArrayList<>();
    public List<ListFeedAdBean> adList = new ArrayList<>();
    /**
     * Both offsets start at 0. itemOffset marks where a page-1 reply starts removing old entries,
     * and together with headerOffset it shifts the position used to rotate types on later pages.
     */
    public int headerOffset = 0;
    public int itemOffset = 0;
    public SelectedDramaListBean selectedDrama;
    public String scene;

    private void initListeners() {
        //下拉刷新
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // The argument is a delay in milliseconds, so the header closes after two seconds even
            // if the reply is slower; GetDataSuccess also calls finishRefresh when data arrives.
            mRefresh.finishRefresh(2000);
            page = 1;
            AdManager.getInstance().clearFeedCache();
            requestDramas();
        });
        //上拉加载
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the next page only while fewer entries are shown than the server's
                // total; once the count reaches or passes it, load-more is switched off.
                if (adapter.getData().size() < total) {
                    requestDramas();
                } else {
                    mRefresh.setEnableLoadMore(false); // 没有更多数据
                }
            }
        });
    }

    private void requestDramas() { // 发起网络请求
        // Sends the current page and pageSize; the reply comes back through the presenter to
        // GetDataSuccess, which is the only place page advances, so a request with no success
        // reply leaves page unchanged for the next attempt.
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/playlet/queryPlaylet", RequestParams.queryPlaylet(page, "", pageSize));
    }

    @Override
    public void initPresenter() {
        presenter = new SelectedDramaPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selecteddrama_new;
    }

    @Override
    public void initView() {
        // 设置刷新头部和底部
        mRefresh.setRefreshHeader(new RefreshHeaderView(context));
        mRefresh.setRefreshFooter(new ClassicsFooter(context));
        initListeners();
    }

    @Override
    public void initData() {
        // 计算偏移
        int statusBar = StatusBarUtils.getStatusBarHeight(context);
        // Top padding equal to the status bar height keeps the content below the status bar.
        mClRoot.setPadding(0, statusBar, 0, 0);
        // 初始请求
        requestDramas();

        String featureJson = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureJson, FeatureListBean.class);

        adapter = new NewSelectedDramaAdapter(dramaItems);
        adapter.setScene(scene);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (NewSelectedDramaFragment.this.adapter.getData().get(position).getSelectedDramaBean() != null) {
                    if (NewSelectedDramaFragment.this.adapter.getData().get(position).getItemType() == 2) {
                        bundle = new Bundle();
                        bundle.putSerializable("dramaData", NewSelectedDramaFragment.this.adapter.getData().get(position).getSelectedDramaBean());
                        bundle.putString("scene", "首页");
                        if (MvpApplication.getInstance().isIntroductionMode()) {
                            startActivity(DramaIntroductionActivity.class,bundle);
                        } else {
                            startActivity(DramaDetailActivity.class, bundle);
                        }

                        LogUtils.log(tag, "onItemChildClick");
                    }
                }

            }
        });

        // Opens a drama only when the tapped child is the watch button or the item container. The
        // entry's SelectedDramaBean goes into the bundle with scene 首页, and the application's
        // introduction mode decides whether the introduction or the detail activity receives it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_watch || view.getId() == R.id.item_drama_contain) {
                    bundle = new Bundle();
                    bundle.putSerializable("dramaData", adapter.getData().get(position).getSelectedDramaBean());
                    bundle.putString("scene", "首页");
                    if (MvpApplication.getInstance().isIntroductionMode()) {
                        startActivity(DramaIntroductionActivity.class,bundle);
                    } else {
                        startActivity(DramaDetailActivity.class, bundle);
                    }
                    LogUtils.log(tag, "onItemChildClick");
                }
            }
        });

        mRvDrama.setAdapter(adapter);

        // A limit of 0 for view types 0 to 6 means the shared pool keeps no spare holders of these
        // types, so holders leaving the view cache are discarded and new items get freshly created
        // holders instead of rebinding pooled ones.
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(1, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(2, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(3, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(4, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(5, 0);
        mRvDrama.getRecycledViewPool().setMaxRecycledViews(6, 0);

        adapter.setActivity(getActivity());


        // Three spans per row: type 2 entries take one span each, so three sit side by side, and
        // every other listed type fills the row. Positions at or beyond the data size, meaning
        // extra views the adapter adds after its data, also take the whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= adapter.getData().size()) {
                    return 3;
                } else {
                    // 类型 2 占一列，其余占满整行
                    switch (adapter.getData().get(position).getItemType()) {
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            return 3;
                        // Type 2, and any type not listed above, takes one span.
                        default:
                            return 1;
                    }
                }
            }
        });
        mRvDrama.setLayoutManager(layoutManager);

    }

    @Override
    public void GetDataSuccess(List<MainPlayletBean> records, int total) {
        // Keeps the latest total so the load-more check uses the server's current count.
        this.total = total;
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();

        // 处理数据
        if (page == 1 && adapter.getData().size() > 0) {
            adapter.notifyItemRangeRemoved(itemOffset, adapter.getData().size()); // 通知适配器范围移除
            adapter.getData().subList(itemOffset, adapter.getData().size()).clear(); // 清空数据列表
        }

        // Copies the display fields of each record into a SelectedDramaBean; this is the object
        // later put into the bundle when the entry is opened.
        List<SelectedDramaBean> selectedDramaBeans = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            SelectedDramaBean dramaBean = new SelectedDramaBean();
            dramaBean.setCoverImage(records.get(i).getCoverImage());
            dramaBean.setTitle(records.get(i).getTitle());
            dramaBean.setCategoryName(records.get(i).getCategoryName());
            dramaBean.setTotal(records.get(i).getTotal());
            dramaBean.setPlayletId(records.get(i).getPlayletId());
            dramaBean.setStatus(records.get(i).getStatus());
            dramaBean.setTagimgUrl(records.get(i).getTagimgUrl());
            dramaBean.setTagUrl(records.get(i).getTagUrl());
            dramaBean.setDesc(records.get(i).getPlayletDesc());
            selectedDramaBeans.add(dramaBean);
        }
        // 按位置决定条目类型
        List<SelectedDramaListBean> selectedDramaListBeans = new ArrayList<>();
        for (int i = 0; i < selectedDramaBeans.size(); i++) {
            // On page 1 the type follows the index. Index 0 is a full-row type 1, 1 to 6 and 8 to
            // 13 are type 2 cells (twelve cells, four rows of three), and 7 is a full-row type 3.
            // From 14 on the type rotates by i % 3, where 2 gives 1, 0 gives 4 and 1 gives 5, so
            // with 18 records indexes 14 to 17 get 1, 4, 5, 1.
            if (page == 1) {
                if (i == 0) {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 1));
                } else if (i == 7) {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 3));
                } else if (i <= 13) {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 2));
                } else {
                    if ((i % 3) == 2) {
                        selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 1));
                    } else if ((i % 3) == 0) {
                        selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 4));
                    } else {
                        selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 5));
                    }
                }
            } else {
                // Later pages continue the same rotation by absolute position: with both offsets
                // at 0 the expression is the entry's final index minus 14. After an 18-item page
                // 1, i = 0 lands at index 18, and (18 + 0 - 14) % 3 = 1 gives type 4, the same as
                // page 1's rule for 18 % 3 == 0. If fewer than 14 entries are shown, the remainder
                // can be negative and falls to type 1.
                if (((adapter.getData().size() - headerOffset - 14 - itemOffset + i) % 3) == 1) {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 4));
                } else if (((adapter.getData().size() - headerOffset - 14 - itemOffset + i) % 3) == 2) {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 5));
                } else {
                    selectedDramaListBeans.add(new SelectedDramaListBean(selectedDramaBeans.get(i), 1));
                }
            }
        }
        // Ends the adapter's own load-more state before appending; addData places the new entries
        // after the existing ones and notifies the list.
        adapter.loadMoreComplete();
        adapter.addData(selectedDramaListBeans);

        // Advancing only here means the next request asks for the page after the one just shown.
        page++;
        LogUtils.log(tag, "GetDataSuccess");
    }

}
