/*
 * Shows the user's favorited dramas in a three-column paged grid and recently watched dramas in a
 * horizontal strip. Both lists are fetched through MyFavoritePresenter when the page becomes
 * visible, or when it resumes while visible. The presenter answers through GetFavoriteDataSuccess,
 * GetHistoryDataSuccess and DeleteFavoriteDataSuccess, which fill the adapters and decide whether
 * the shared empty layout shows. Edit mode is toggled from the edit button and turns grid taps
 * into selection. While it is on, selectedCount, the select-all label and the delete label are
 * updated by hand on every change. HideBottomEvent and ChangeMainPage are posted on EventBus to
 * the hosting screen.
 */
package com.galsarel.fuxiaotu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.DramaDetailActivity;
import com.galsarel.fuxiaotu.activity.DramaHistoryActivity;
import com.galsarel.fuxiaotu.adapter.DramaHistoryAdapter;
import com.galsarel.fuxiaotu.adapter.MyFavoriteAdapter;
import com.galsarel.fuxiaotu.entry.HistoryDramaBean;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPage;
import com.galsarel.fuxiaotu.entry.event.HideBottomEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.MyFavoriteContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.MyFavoritePresenter;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.StatusBarUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFavoriteFragment extends BaseFragment implements MyFavoriteContract.IV {

    @BindView(R.id.rv_history)
    public RecyclerView mRvHistory;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.rv_favorite)
    public RecyclerView mRvFavorite;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;
    @BindView(R.id.ll_favorite_edit)
    public LinearLayout llEdit;
    @BindView(R.id.cl_edit)
    public ConstraintLayout mClEdit;
    @BindView(R.id.tv_delete)
    public TextView mTvDelete;
    @BindView(R.id.tv_select_all)
    public TextView mTvSelectAll;
    @BindView(R.id.tv_favorite_edit)
    public TextView mTvFavoriteEdit;
    @BindView(R.id.iv_favorite_edit)
    public ImageView mIvFavoriteEdit;
    @BindView(R.id.tv_more)
    public TextView mTvMore;
    @BindView(R.id.tv_add_favorite)
    public TextView mTvAddFavorite;
    @BindView(R.id.cl_history)
    public ConstraintLayout mClHistory;
    @BindView(R.id.cl_favorite)
    public ConstraintLayout mClFavorite;
    public DramaHistoryAdapter historyAdapter;
    public MyFavoriteAdapter favoriteAdapter;
    /**
     * True while the favorite grid is in selection mode; the item click listener reads it to
     * choose between toggling an item's select flag and opening the detail screen.
     */
    public boolean editMode = false;
    public final String logTag = "MyFavoriteFragment";
    /**
     * Number of favorite items whose isSelect() is true. The item, select-all and edit handlers
     * keep it by adding, subtracting or resetting; it is never recounted from the data.
     */
    public int selectedCount = 0;
    /**
     * Server-reported total from the latest favorite response; load-more keeps requesting pages
     * only while the adapter holds fewer items than this.
     */
    public int totalCount = 0;
    /**
     * The page the next favorite request asks for: 1 on each reload of the page, incremented after
     * each successful load so that load-more asks for the following page.
     */
    public int pageNo = 1;
    /**
     * Last value given to setUserVisibleHint, false until the first call; onResume reloads only
     * when it is true, so a resume while off-screen sends no requests.
     */
    public boolean isUserVisible;
    /**
     * Whether the latest favorite response was empty. GetHistoryDataSuccess reads it together with
     * historyEmpty to decide on the page-wide empty layout.
     */
    public boolean favoriteEmpty;
    public boolean historyEmpty;
    public MyFavoritePresenter presenter;

    /**
     * Asks for page pageNo with 20 items per page. For a reload, callers set pageNo to 1 first.
     * Load-more calls this directly and relies on the value that GetFavoriteDataSuccess left after
     * its increment.
     */
    private void requestFavoriteData() {
        presenter.GetFavoriteData(ApiConfig.BASE_URL + "/iap/app/playlet/queryAttention",
                RequestParams.getPageParams(pageNo, 20));
    }

    @Override
    public void DeleteFavoriteDataSuccess() {
        pageNo = 1;
        requestFavoriteData();
        // 发送事件显示底部导航栏
        EventBus.getDefault().post(new HideBottomEvent(false));

        // 关闭适配器的编辑模式
        editMode = false;
        favoriteAdapter.setEditMode(false);
        // 通知适配器数据变化
        favoriteAdapter.notifyDataSetChanged();

        // 隐藏编辑区域
        mClEdit.setVisibility(View.GONE);
        // 重置选中计数
        selectedCount = 0;

        // 重置全选文本
        mTvSelectAll.setText("全选");

        // 重置删除按钮文本
        mTvDelete.setText("删除");
        // 重置删除按钮文本颜色
        mTvDelete.setTextColor(ResourceUtils.getColor(R.color.gray_cb));

        // 重置编辑文本
        mTvFavoriteEdit.setText("编辑");
        // 重置编辑图标
        mIvFavoriteEdit.setImageResource(R.mipmap.ic_myfavorite_edit);
        ToastUtils.showToast("删除成功");
        LogUtils.log(logTag,"DeleteFavoriteDataSuccess");
    }

    @Override
    public void GetFavoriteDataSuccess(List<MyFavoriteBean> list, int total) {
        // 初始化空数据标识为true
        favoriteEmpty = true;
        // 如果列表不为空
        if (!ListUtils.isEmpty(list)) {
            // 设置空布局为隐藏
            mClEmpty.setVisibility(View.GONE);
            // 重置空数据标识为false
            favoriteEmpty = false;
        }

        // 设置适配器数据：第一页替换，后续页追加
        if (pageNo == 1) {
            favoriteAdapter.setNewData(list);
        } else {
            favoriteAdapter.addData(list);
        }
        // Stored before loadMoreComplete so that the next onLoadMoreRequested compares the item
        // count against the newest total.
        totalCount = total;
        // 设置加载更多完成标识
        favoriteAdapter.loadMoreComplete();
        // 当前页码增1
        pageNo++;
        LogUtils.log(logTag,"GetFavoriteDataSuccess");
    }

    @Override
    public void GetHistoryDataSuccess(List<HistoryDramaBean> list, int total) {
        // 初始化数据为空标识为true
        historyEmpty = true;
        // 如果列表不为空
        if (!ListUtils.isEmpty(list)) {
            // 设置历史布局可见
            mClHistory.setVisibility(View.VISIBLE);
            // 设置空布局不可见
            mClEmpty.setVisibility(View.GONE);
            // 重置数据为空标识为false
            historyEmpty = false;
        } else {
            // 列表为空时，隐藏历史布局
            historyEmpty = true;
            mClHistory.setVisibility(View.GONE);
        }

        // 如果收藏和历史数据都为空
        if (favoriteEmpty && historyEmpty) {
            // 显示空布局
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            // 否则隐藏空布局
            mClEmpty.setVisibility(View.GONE);
        }

        // 设置历史数据到适配器
        historyAdapter.setNewData(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果当前用户可见
        if (isUserVisible) {
            // 请求收藏数据
            pageNo = 1;
            requestFavoriteData();
            // 加载最近观看记录
            presenter.GetHistoryData(ApiConfig.BASE_URL + "/iap/app/playlet/queryLatelyWatch",
                    RequestParams.getPageParams(1, 20));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void initPresenter() {
        presenter = new MyFavoritePresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 设置是否可见的标志
        isUserVisible = isVisibleToUser;
        // 如果用户可见
        if (isVisibleToUser) {
            // 请求收藏数据
            pageNo = 1;
            requestFavoriteData();
            // 加载最近观看记录
            presenter.GetHistoryData(ApiConfig.BASE_URL + "/iap/app/playlet/queryLatelyWatch",
                    RequestParams.getPageParams(1, 20));
        }
        LogUtils.log(logTag,"setUserVisibleHint");
    }

    /**
     * The detail screen's extras for a watched drama: the item's fields copied into a
     * SelectedDramaBean, with scene "3". The history strip and DramaHistoryActivity open it alike.
     */
    public static Bundle historyDetailBundle(HistoryDramaBean history) {
        SelectedDramaBean bean = new SelectedDramaBean();
        bean.setTotal(history.getTotal());
        bean.setTitle(history.getTitle());
        bean.setPlayletId(history.getPlayletId());
        bean.setDesc(history.getPlayletDesc());
        bean.setCategoryName(history.getCategoryName());
        bean.setCoverImage(history.getCoverImage());
        Bundle bundle = new Bundle();
        bundle.putSerializable("dramaData", bean);
        bundle.putString("scene", "3");
        return bundle;
    }

    @Override
    public void initView() {
        // 获取状态栏高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // 设置根布局的内边距
        mClRoot.setPadding(0, statusBarHeight, 0, 0);
        // 初始化 历史短剧列表适配器
        historyAdapter = new DramaHistoryAdapter(R.layout.item_drama_history, new ArrayList<>());
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras come from historyDetailBundle, so a tap here opens the detail screen
                // exactly as an entry in DramaHistoryActivity does.
                bundle = historyDetailBundle(historyAdapter.getData().get(position));
                startActivity(DramaDetailActivity.class, bundle);
                LogUtils.log(logTag,"onItemChildClick");
            }
        });

        // 设置recyclerView的布局管理器和适配器
        mRvHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvHistory.setAdapter(historyAdapter);

        favoriteAdapter = new MyFavoriteAdapter(R.layout.item_myfavorite, new ArrayList<>());
        favoriteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果处于编辑模式
                if (editMode) {
                    // 如果位置上的项已被选中
                    if (favoriteAdapter.getData().get(position).isSelect()) {
                        // 选中计数减1
                        selectedCount--;
                        // 设置当前项为未选中
                        favoriteAdapter.getData().get(position).setSelect(false);
                    } else {
                        // 选中计数加1
                        selectedCount++;
                        // 设置当前项为选中
                        favoriteAdapter.getData().get(position).setSelect(true);
                    }
                    // 更新位置项显示
                    favoriteAdapter.notifyItemChanged(position);
                    // 如果选中计数等于适配器中的项目数
                    if (selectedCount == favoriteAdapter.getData().size()) {
                        // 设置全选按钮文本为取消全选
                        mTvSelectAll.setText("取消全选");
                    } else {
                        // 设置全选按钮文本为全选
                        mTvSelectAll.setText("全选");
                    }
                    // 如果选中计数为0
                    if (selectedCount == 0) {
                        // 设置删除按钮文本为删除
                        mTvDelete.setText("删除");
                        // 设置删除按钮文本颜色为灰色
                        mTvDelete.setTextColor(ResourceUtils.getColor(R.color.gray_cb));
                    } else {
                        // 设置删除按钮文本为删除（选中计数）
                        mTvDelete.setText("删除(" + selectedCount + ")");
                        // 设置删除按钮文本颜色为红色
                        mTvDelete.setTextColor(ResourceUtils.getColor(R.color.red_46));
                    }
                } else {
                    // Outside edit mode only the playlet id is passed, with scene "4". History
                    // items, by contrast, carry all their fields with scene "3".
                    SelectedDramaBean selectedDramaBean = new SelectedDramaBean();
                    selectedDramaBean.setPlayletId(favoriteAdapter.getData().get(position).getPlayletId());
                    bundle = new Bundle();
                    bundle.putSerializable("dramaData", selectedDramaBean);
                    bundle.putString("scene", "4");
                    startActivity(DramaDetailActivity.class, bundle);
                    LogUtils.log(logTag,"onItemChildClick");
                }
            }
        });

        //加载更多
        favoriteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtils.log(logTag,"onLoadMoreRequested");
                // 如果当前适配器中的数据量小于总数据量
                if (favoriteAdapter.getData().size() < totalCount) {
                    // 加载下一页收藏数据
                    requestFavoriteData();
                } else {
                    // 结束加载更多
                    favoriteAdapter.loadMoreEnd();
                }
            }
        }, mRvHistory);

        // 设置空视图
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_favorite_empty_view, null);
        // 获取空视图中的“添加收藏”按钮，并设置其点击监听器
        emptyView.findViewById(R.id.tv_add_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通过EventBus发送一个ChangeMainPage事件，切换到首页
                EventBus.getDefault().post(new ChangeMainPage(0));
            }
        });
        // 如果空视图的父视图不为空，则从父视图中移除该视图
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        // 将空视图添加到适配器中
        favoriteAdapter.setEmptyView(emptyView);

        // 设置收藏列表布局管理器为网格布局，每行显示3个项目
        mRvFavorite.setLayoutManager(new GridLayoutManager(context, 3));
        // 设置收藏列表适配器
        mRvFavorite.setAdapter(favoriteAdapter);
        // 设置编辑按钮点击事件
        llEdit.setOnClickListener(new View.OnClickListener() {
            // editMode is flipped only after the branch, so each branch acts on the state before
            // the tap. Entering edit mode hides the bottom navigation and shows the edit bar;
            // leaving restores both and clears the selection.
            @Override
            public void onClick(View view) {
                // 根据当前编辑模式切换显示/隐藏底部导航栏
                if (editMode) {
                    EventBus.getDefault().post(new HideBottomEvent(false));
                    // 设置列表适配器为非编辑模式
                    favoriteAdapter.setEditMode(false);
                    // 通知适配器数据变化
                    favoriteAdapter.notifyDataSetChanged();
                    // 隐藏编辑区布局
                    mClEdit.setVisibility(View.GONE);
                    // 重置选中计数和选中状态
                    selectedCount = 0;
                    // Clearing every flag together with the count means the next edit session
                    // starts with nothing selected and a count that matches the data.
                    for (int i = 0; i < favoriteAdapter.getData().size(); i++) {
                        favoriteAdapter.getData().get(i).setSelect(false);
                    }
                    mTvSelectAll.setText("全选");
                    // 重置删除按钮文本和颜色
                    mTvDelete.setText("删除");
                    mTvDelete.setTextColor(ResourceUtils.getColor(R.color.gray_cb));
                    mTvFavoriteEdit.setText("编辑");
                    // 重置编辑按钮图标
                    mIvFavoriteEdit.setImageResource(R.mipmap.ic_myfavorite_edit);
                } else {
                    EventBus.getDefault().post(new HideBottomEvent(true));
                    // 设置列表适配器为编辑模式
                    favoriteAdapter.setEditMode(true);
                    // 通知适配器数据变化
                    favoriteAdapter.notifyDataSetChanged();
                    // 显示编辑区布局
                    mClEdit.setVisibility(View.VISIBLE);
                    // 设置编辑按钮文本
                    mTvFavoriteEdit.setText("取消");
                    // 设置编辑按钮图标
                    mIvFavoriteEdit.setImageResource(R.mipmap.ic_myfavorite_close);
                }
                // 切换编辑模式标识
                editMode = !editMode;
            }
        });

        // 设置删除按钮点击事件
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果选中计数为0，则提示用户不能删除
                if (selectedCount == 0) {
                    ToastUtils.showToast("请选择要删除的短剧");
                    return;
                } else {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < favoriteAdapter.getData().size(); i++) {
                        // 如果短剧被选中
                        if (favoriteAdapter.getData().get(i).isSelect()) {
                            // 将短剧的ID添加到字符串构建器中
                            ids.append(favoriteAdapter.getData().get(i).getPlayletId());
                            ids.append(",");
                        }

                    }
                    // 去掉末尾多余的逗号
                    if (ids.length() > 0) {
                        ids = new StringBuilder(ids.substring(0, ids.length() - 1));
                    }
                    // 删除选中的收藏
                    presenter.DeleteFavoriteData(ApiConfig.BASE_URL + "/iap/app/playlet/delAttention",
                            RequestParams.deleteParams(ids.toString()));
                }
            }
        });

        // 设置全选按钮点击事件
        mTvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果当前选中的短剧数量小于列表中短剧的总数量
                if (selectedCount < favoriteAdapter.getData().size()) {
                    // 遍历列表中的所有短剧
                    for (int i = 0; i < favoriteAdapter.getData().size(); i++) {
                        // 将短剧设置为选中状态
                        favoriteAdapter.getData().get(i).setSelect(true);
                    }
                    // 通知适配器数据已更新
                    favoriteAdapter.notifyDataSetChanged();
                    // 更新选中的短剧数量
                    selectedCount = favoriteAdapter.getData().size();
                    // 更新删除按钮的文本
                    mTvDelete.setText("删除(" + selectedCount + ")");
                    // 更新删除按钮的文本颜色
                    mTvDelete.setTextColor(ResourceUtils.getColor(R.color.red_46));
                    // 更新全选按钮的文本
                    mTvSelectAll.setText("取消全选");
                } else {
                    // 遍历列表中的所有短剧
                    for (int i = 0; i < favoriteAdapter.getData().size(); i++) {
                        // 将短剧设置为未选中状态
                        favoriteAdapter.getData().get(i).setSelect(false);
                    }
                    // 重置选中的短剧数量
                    selectedCount = 0;
                    mTvDelete.setText("删除");
                    // 更新删除按钮的文本颜色
                    mTvDelete.setTextColor(ResourceUtils.getColor(R.color.gray_cb));
                    // 通知适配器数据已更新
                    favoriteAdapter.notifyDataSetChanged();
                    mTvSelectAll.setText("全选");

                }
            }
        });
        // 为添加收藏按钮添加点击事件
        mTvAddFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发送一个更改主页面事件
                EventBus.getDefault().post(new ChangeMainPage(0));
            }
        });
        // 设置更多按钮点击监听器
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到历史记录页面
                startActivity(DramaHistoryActivity.class);
            }
        });
    }


}
