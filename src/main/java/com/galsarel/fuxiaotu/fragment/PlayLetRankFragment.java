/*
 * Shows three ranked lists of recommended dramas and opens the chosen drama's screen. Whenever the
 * fragment becomes visible it asks the presenter for recommendations. The reply in
 * GetRecommendDataSuccess builds a fresh adapter for each list, each with its own item layout, and
 * wires item clicks to openDetail. openDetail copies the tapped recommendation into a
 * SelectedDramaBean and starts one of two activities depending on the application's introduction
 * mode.
 */
package com.galsarel.fuxiaotu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.DramaDetailActivity;
import com.galsarel.fuxiaotu.activity.DramaIntroductionActivity;
import com.galsarel.fuxiaotu.adapter.PlayLetRankAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.SearchRecommendAllBean;
import com.galsarel.fuxiaotu.entry.SearchRecommendBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.mvp.Contrant.PlayLetRankContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.PlayLetRankPresenter;
import com.galsarel.fuxiaotu.util.StatusBarUtils;
import com.galsarel.fuxiaotu.util.RequestParams;

public class PlayLetRankFragment extends BaseFragment implements PlayLetRankContract.IV {
    @BindView(R.id.rv_rank1)
    public RecyclerView mRvWordOfMouth;
    @BindView(R.id.rv_rank2)
    public RecyclerView mRvPopular;
    @BindView(R.id.rv_rank3)
    public RecyclerView mRvHotSearch;
    @BindView(R.id.ll_root)
    public LinearLayout mLlRoot;
    @Override
    public void GetRecommendDataSuccess(SearchRecommendAllBean searchRecommendBeans, int total) {
        // Turning off nested scrolling on all three lists stops them from dispatching nested
        // scroll events to their parents.
        mRvWordOfMouth.setNestedScrollingEnabled(false);
        mRvPopular.setNestedScrollingEnabled(false);
        mRvHotSearch.setNestedScrollingEnabled(false);
        // Every reply creates new adapters and layout managers, so repeated visits replace the
        // lists' contents rather than appending. The three lists differ only in item layout and in
        // which part of the reply they show.
        PlayLetRankAdapter wordOfMouthAdapter = new PlayLetRankAdapter(R.layout.item_search_recommend_first, searchRecommendBeans.getWordOfMouth());
        PlayLetRankAdapter popularAdapter = new PlayLetRankAdapter(R.layout.item_search_recommend_second, searchRecommendBeans.getPopular());
        PlayLetRankAdapter hotSearchAdapter = new PlayLetRankAdapter(R.layout.item_search_recommend_third, searchRecommendBeans.getHotSearch());

        mRvWordOfMouth.setLayoutManager(new LinearLayoutManager(context));
        mRvPopular.setLayoutManager(new LinearLayoutManager(context));
        mRvHotSearch.setLayoutManager(new LinearLayoutManager(context));

        mRvWordOfMouth.setAdapter(wordOfMouthAdapter);
        mRvPopular.setAdapter(popularAdapter);
        mRvHotSearch.setAdapter(hotSearchAdapter);

        // All three handlers send the clicked item to openDetail.
        wordOfMouthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                openDetail(wordOfMouthAdapter.getData().get(position));
            }
        });
        popularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                openDetail(popularAdapter.getData().get(position));
            }
        });
        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                openDetail(hotSearchAdapter.getData().get(position));
            }
        });
    }

    public PlayLetRankPresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new PlayLetRankPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlet_rank;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fires on every change to visible, not just the first, so the lists are requested and
            // rebuilt each time the page is shown again.
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/playlet/queryRecommendPlaylet", RequestParams.queryRecommendPlaylet());
        }
    }

    @Override
    public void initView() {
        int statusBar = StatusBarUtils.getStatusBarHeight(context);
        // Pads the root by the status bar height so the lists start below it.
        mLlRoot.setPadding(0, statusBar, 0, 0);
    }

    public void openDetail(SearchRecommendBean bean) {
        // Only these eight fields are copied into the new bean; its other fields stay unset.
        SelectedDramaBean selectedDramaBean = new SelectedDramaBean();
        selectedDramaBean.setStatus(bean.getStatus());
        selectedDramaBean.setTotal(bean.getTotal());
        selectedDramaBean.setTitle(bean.getTitle());
        selectedDramaBean.setPlayletId(bean.getPlayletId());
        selectedDramaBean.setDesc(bean.getDesc());
        selectedDramaBean.setCategoryName(bean.getCategoryName());
        selectedDramaBean.setId(bean.getId());
        selectedDramaBean.setCoverImage(bean.getCoverImage());
        bundle = new Bundle();
        bundle.putSerializable("dramaData", selectedDramaBean);
        // The bundle uses the same keys as the drama list fragment: dramaData holds the bean and
        // scene holds the source label, here 搜索页面. Introduction mode then picks the introduction
        // activity over the detail activity.
        bundle.putString("scene", "搜索页面");
        if (MvpApplication.getInstance().isIntroductionMode()) {
            startActivity(DramaIntroductionActivity.class,bundle);
        } else {
            startActivity(DramaDetailActivity.class, bundle);
        }

    }
}
