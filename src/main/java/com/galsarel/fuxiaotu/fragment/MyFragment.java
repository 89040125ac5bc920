/*
 * Shows the signed-in user's WeChat avatar and nickname above a three-column grid of feature
 * shortcuts; each shortcut opens a route by its tag. The profile is filled in initView and again
 * on each LoginSuccessEvent, for which initView registers the fragment with EventBus. When the
 * page becomes visible it posts a page_show LogBean on EventBus, with the previous page as
 * referer, and marks itself as the current page in MvpApplication. When it is hidden while
 * activities remain, it records itself as the last page.
 */
package com.galsarel.fuxiaotu.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.MyFuncAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.event.LoginSuccessEvent;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.ImageLoader;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.RouterUtils;
import com.galsarel.fuxiaotu.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    public ImageView mIvHead;

    @BindView(R.id.tv_nickname)
    public TextView mTvNickName;
    @BindView(R.id.rv_func)
    public RecyclerView mRvFunc;
    public MyFuncAdapter funcAdapter;
    public long lastShowTime;
    /**
     * Starts true, so onResume can log a page view even if setUserVisibleHint is never called.
     */
    public boolean isUserVisible = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (SpUtils.getUserInfo() != null) {
            ImageLoader.load(context, SpUtils.getUserInfo().getWxAvatarImg(), mIvHead);
            mTvNickName.setText(SpUtils.getUserInfo().getWxNikeName());
        }
     }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The current-page check skips logging when MinePage is already current. For example, a
        // visible hint that has just logged this page and set the id makes the following onResume
        // post nothing.
        if (isUserVisible  && !MvpApplication.getInstance().getCurrentPageId().equals("MinePage")) {
            LogBean logBean = new LogBean("page_show");
            // 记录日志
            logBean.setPage_id("MinePage");
            logBean.setPage_title("我的页面");
            // Referer and result are read before setCurrentPageId and setCurrentPageTitle below run.
            logBean.setReferer(MvpApplication.getInstance().getCurrentPageTitle());
            logBean.setResult(MvpApplication.getInstance().getCurrentPageId());
            // 安装当天设置为当天，否则设置为非当天
            String scene = "";
            String installTime = SpUtils.get("appInstallTime", "");
            // Exact string comparison, so the stored install time must use the same format as
            // DateUtils.getCurrentDate().
            if (installTime.equals(DateUtils.getCurrentDate())) {
                scene = "当天";
            } else {
                scene = "非当天";
            }
            logBean.setScene(scene);
            EventBus.getDefault().post(logBean);
            MvpApplication.getInstance().setCurrentPageId("MinePage");
            MvpApplication.getInstance().setCurrentPageTitle("我的页面");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 记录是否用户可见
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            LogBean logBean = new LogBean("page_show");
            // 记录日志
            logBean.setPage_id("MinePage");
            logBean.setPage_title("我的页面");
            logBean.setReferer(MvpApplication.getInstance().getCurrentPageTitle());
            logBean.setResult(MvpApplication.getInstance().getCurrentPageId());
            // 安装当天设置为当天，否则设置为非当天
            String scene = "";
            String installTime = SpUtils.get("appInstallTime", "");
            if (installTime.equals(DateUtils.getCurrentDate())) {
                scene = "当天";
            } else {
                scene = "非当天";
            }
            logBean.setScene(scene);
            EventBus.getDefault().post(logBean);
            MvpApplication.getInstance().setCurrentPageId("MinePage");
            MvpApplication.getInstance().setCurrentPageTitle("我的页面");
        } else {
            // 不可见时清除本页面的记录
            if (MvpApplication.getInstance().getActivityCount() != 0) {
                MvpApplication.getInstance().setLastPageId("MinePage");
                MvpApplication.getInstance().setLastPageTitle("我的页面");
            }
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        if (SpUtils.getUserInfo() != null) {
            ImageLoader.load(context, SpUtils.getUserInfo().getWxAvatarImg(), mIvHead);
            mTvNickName.setText(SpUtils.getUserInfo().getWxNikeName());
        }
        // Parsing takes two steps: the stored FeatureBean JSON holds a launch config whose value
        // is itself a JSON string of func configs. With no stored JSON, or when parsing that value
        // throws, the grid starts with an empty list.
        String featureJson = SpUtils.get("FeatureBean", "");
        FeatureListBean featureBean = JsonUtils.getGson().fromJson(featureJson, FeatureListBean.class);
        List<FeatureListBean.LaunchConfig.FuncConfig> valueBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(featureJson) && featureBean != null) {
            try {
                FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                valueBeans = data.getFuncConfigs();
            } catch (Exception e) {
                // 解析失败时使用空列表
            }
        }
        funcAdapter = new MyFuncAdapter(R.layout.item_my_func, valueBeans);
        funcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                funcAdapter.getData().get(position).getTag();
                // The tapped item's tag selects the destination, and no extras are passed.
                RouterUtils.startActivity(context, funcAdapter.getData().get(position).getTag(), null);
            }
        });
        mRvFunc.setLayoutManager(new GridLayoutManager(context, 3));
        mRvFunc.setAdapter(funcAdapter);
    }
}
