package com.galsarel.fuxiaotu.fragment;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.DrawCashAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.SelectedDrawCashBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw page. It drives the calendar permission dialog, the task difficulty dialog and the cash
 * lottery dialog, and posts a LogBean through EventBus for each show and click.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public boolean canWithdraw;
    public int mSuccessCash;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public int mOnLineTimes;
    public FullScreenDialog superRedDialog;
    public List<WithdrawBean.RedPacketRedemption> redPacketList;
    public int difficultiesTimes;
    public int accumulatedLimit;
    public boolean hasReward;
    public FullScreenDialog drawCashDialog;
    public View drawCashView;
    public ProgressBar progressBar;
    public boolean withdrawing;
    public TextView progressText;
    public ImageView adIconView;
    public int completedTaskCount;
    public ImageView hintIconView;
    public int redPacketCount;
    public TextView hintText;
    public ImageView completeIconView;
    public int cashSuccessTime;
    public RecyclerView drawCashRecyclerView;
    public DrawCashAdapter drawCashAdapter;
    public List<Integer> drawOrder;
    public int withdrawAdLimit;
    public boolean drawing;
    public FullScreenDialog calendarDialog;
    public FullScreenDialog difficultyDialog;
    public View calendarDialogView;
    public View difficultyView;
    public DrawCashBean drawCashData;
    public int guideStep;
    public WithdrawPresenter presenter;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarDialog2;
    public boolean calendarButtonEnabled;
    public boolean isAdShowing;
    public boolean adClosedEarly = false;
    public int completedCount = 0;
    public long animDuration = 100L;
    public int rollCount = 0;

    /**
     * Builds and shows the calendar permission dialog after closing any earlier one. Title,
     * content and cancel-button visibility come from the stored launch config.
     */
    private void addCalendarEvent() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        calendarDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_request_permission, null);
        // An empty stored string leaves featureListBean null. The failure then lands in the catch
        // below.
        String json = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(json, FeatureListBean.class);
        try {
            FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            calendarDialog2 = data.getCalendarDialog();
            calendarButtonEnabled = data.isCalendarButton();
            isAdShowing = data.isRequestLocation();
        } catch (Exception e) {
            // missing or malformed launch config keeps the previous values
        }

        // calendarDialog2 may still hold the value from an earlier call when parsing fails. If it
        // is null, the layout's own texts stay.
        if (calendarDialog2 != null) {
            TextView tvTitle = calendarDialogView.findViewById(R.id.dialogTitle);
            TextView tvContent = calendarDialogView.findViewById(R.id.dialogContent);
            tvTitle.setText(calendarDialog2.getTitle());
            tvContent.setText(calendarDialog2.getContent());
        }
        TextView tv_cancel = calendarDialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = calendarDialogView.findViewById(R.id.tv_confirm);
        View view_divider_horizontal = calendarDialogView.findViewById(R.id.view_divider_horizontal);
        // The cancel button and divider are only ever made visible here, never hidden.
        if (calendarButtonEnabled) {
            tv_cancel.setVisibility(View.VISIBLE);
            view_divider_horizontal.setVisibility(View.VISIBLE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean dialogLog2 = new LogBean("calendar_pop_click");
                // The referer is "当天" only when the stored install date equals today.
                dialogLog2.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                dialogLog2.setScene("提现页面");
                dialogLog2.setResult("取消");
                EventBus.getDefault().post(dialogLog2);
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                // Both buttons post the same AddCalendarEvent. Only the logged result differs.
                EventBus.getDefault().post(new com.galsarel.fuxiaotu.entry.event.AddCalendarEvent("提现页面"));
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean dialogLog2 = new LogBean("calendar_pop_click");
                dialogLog2.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                dialogLog2.setScene("提现页面");
                dialogLog2.setResult("确定");
                EventBus.getDefault().post(dialogLog2);
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                ;
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
            }
        });
        calendarDialog = new FullScreenDialog(mContext);
        Window window = calendarDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT for both width and height, so the transparent window fills the
        // screen.
        window.setLayout(-1, -1);
        // Not cancelable, so back and outside taps do nothing and only the two buttons dismiss it.
        calendarDialog.setCancelable(false);
        calendarDialog.show();
        window.setContentView(calendarDialogView);
        // Queued handler messages are dropped first, so message 1 is the only one pending after
        // the dismiss.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).sendEmptyMessage(1);
            }
        });
        LogBean dialogLog = new LogBean("calendar_pop_show");
        dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        dialogLog.setScene("提现页面");
        EventBus.getDefault().post(dialogLog);
    }

    /**
     * Static entry to handleFile for callers that hold only the fragment.
     */
    public static void callHandleFile(WithdrawFragment fragment, File file) {
        fragment.installApk(file);
    }

    /**
     * Shows the task progress dialog as completedTaskCount of difficultiesTimes, replacing the
     * super red and difficulty dialogs. It does nothing if the activity is gone or destroyed.
     */
    private void showDifficultyDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (superRedDialog != null && superRedDialog.isShowing()) {
                superRedDialog.dismiss();
            }
            if (difficultyDialog != null && difficultyDialog.isShowing()) {
                difficultyDialog.dismiss();
            }
            difficultyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_difficulty, null);
            ImageView ivConfirm = difficultyView.findViewById(R.id.iv_confirm);
            TextView textProg = difficultyView.findViewById(R.id.tv_progress);
            textProg.setText("(" + completedTaskCount + "/" + difficultiesTimes + ")");
            ImageView ivClose = difficultyView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogBean dialogLog = new LogBean("Difficulty_window_click");
                    dialogLog.setResult("提现场景");
                    dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    dialogLog.setScene("继续完成任务");
                    EventBus.getDefault().post(dialogLog);
                    AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "", "强制下载-观看视频", new AdManager.AdCallback() {
                        @Override
                        public void onClose(String source, String evtId) {
                            // Both counters reset whenever the ad closes, whether or not it was
                            // watched to the end.
                            completedTaskCount = 0;
                            completedCount = 0;
                            if (difficultyDialog != null && difficultyDialog.isShowing()) {
                                difficultyDialog.dismiss();
                            }
                            // The super red dialog is reopened only if one was created before.
                            if (superRedDialog != null) {
                                showSuperRedDialog2();
                            }
                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onReward2() {

                        }
                    }, false, false);
                }
            });

            ivConfirm.setOnClickListener(new WithdrawFragment$SkipClickListener(this, textProg));
            difficultyDialog = new FullScreenDialog(mContext);
            Window window = difficultyDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(R.style.DialogAnimation);
            difficultyDialog.setCancelable(false);
            MvpApplication.getInstance().recordDialogShow("提现成功弹窗");
            difficultyDialog.show();
            difficultyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            window.setContentView(difficultyView);
            LogBean dialogLog = new LogBean("Difficulty_window_show");
            dialogLog.setScene("提现场景");
            dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(dialogLog);
        }

    }

    /**
     * Static entry to getTimestamp for callers that hold only the fragment.
     */
    public static long callGetTimestamp(WithdrawFragment fragment) {
        return fragment.getTimestamp();
    }

    /**
     * Builds and shows the cash lottery dialog, first closing any open one. It shows the video
     * progress until needVideo is reached, and the draw button after that. autoClick fires the
     * matching button once the dialog is shown.
     */
    private void showDrawCashDialog(boolean autoClick) {
        // Reset on every call so a new dialog always accepts the first start tap.
        drawing = false;
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        // Without detail data the dialog is not shown. The detail request is sent and this call
        // returns, so a later call is needed to open it.
        if (drawCashData == null) {
            ToastUtils.show("正在获取活动数据，请稍后..");
            presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail", RequestParams.common());
            return;
        }
        // Any nonzero lottery count for today blocks the dialog, so the draw can only be opened
        // while the count is still zero.
        if (drawCashData.getTodayLotteryCount() != 0) {
            ToastUtils.show("今日抽奖机会已用完，请明日再来");
            return;
        }
        drawCashView = LayoutInflater.from(mContext).inflate(R.layout.dialog_draw_cash, null);
        ImageView ivClose = drawCashView.findViewById(R.id.iv_close);
        adIconView = drawCashView.findViewById(R.id.iv_bottom);
        hintIconView = drawCashView.findViewById(R.id.iv_watch_ad);
        progressBar = drawCashView.findViewById(R.id.progress);
        progressText = drawCashView.findViewById(R.id.tv_progress);
        hintText = drawCashView.findViewById(R.id.tv_progress_tips);
        completeIconView = drawCashView.findViewById(R.id.iv_confirm);
        drawCashRecyclerView = drawCashView.findViewById(R.id.rv_data);
        // cells on the rim of the 3x3 grid, clockwise
        drawOrder = new ArrayList();
        drawOrder.add(0);
        drawOrder.add(1);
        drawOrder.add(2);
        drawOrder.add(5);
        drawOrder.add(8);
        drawOrder.add(7);
        drawOrder.add(6);
        drawOrder.add(3);

        // Maps reward items onto grid cells so that drawOrder step i lands on reward item i: cells
        // 0,1,2,5,8,7,6,3 hold items 0 to 7. Only when there are more than 7 items is the grid
        // filled, and items past index 7 never appear.
        if (drawCashData.getRewardItems().size() > 7) {
            // reward items laid out around an empty centre cell
            List<SelectedDrawCashBean> selectedDrawCashBeans = new ArrayList<>();
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(0)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(1)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(2)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(7)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean());
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(3)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(6)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(5)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(4)));
            drawCashAdapter = new DrawCashAdapter(selectedDrawCashBeans);
            drawCashRecyclerView.setAdapter(drawCashAdapter);
            drawCashRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            drawCashAdapter.notifyDataSetChanged();
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawCashDialog != null && drawCashDialog.isShowing()) {
                    drawCashDialog.dismiss();
                }
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("关闭");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
            }
        });
        completeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drawing stops repeat taps from sending a second lottery request. It is cleared
                // only when the dialog is rebuilt in showDrawCashDialog.
                if (drawing) return;
                drawing = true;
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("开始抽奖");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
                // rollCount and animDuration go back to their starting values 0 and 100 before
                // every draw request.
                rollCount = 0;
                animDuration = 100;
                presenter.DrawCash(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/lottery", RequestParams.common());
            }
        });

        hintIconView.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View view) {
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("观看视频");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
                // Cleared before every ad so a verification from an earlier video cannot count for
                // this one.
                adClosedEarly = false;
                MvpApplication.getInstance().recordVideoType("cash_lottery_video");
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", "抽现金活动", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String source, String evtId) {
                        // adClosedEarly turns true only in onReward2, so the action is
                        // reported only when the reward was verified before the ad closed.
                        if (adClosedEarly) {
                            presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.reportAction("cash_lottery_video", source, evtId));
                        } else {
                            ToastUtils.show("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onReward2() {
                        adClosedEarly = true;
                    }

                }, false, false);
            }
        });
        drawCashDialog = new FullScreenDialog(mContext);
        // The bar runs in tenths of a video, so needVideo 30 gives a max of 300 and each watched
        // video adds 10.
        progressBar.setMax(drawCashData.getNeedVideo() * 10);
        if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
            adIconView.setVisibility(View.VISIBLE);
            hintIconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            completeIconView.setVisibility(View.GONE);

            // show at least 5% progress once any video has been watched
            if (drawCashData.getVideo() != 0 && drawCashData.getNeedVideo() * 10 * 0.05 > drawCashData.getVideo() * 10) {
                progressBar.setProgress((int) (drawCashData.getNeedVideo() * 0.05 * 10));
            } else {
                progressBar.setProgress(drawCashData.getVideo() * 10);
            }
            progressText.setText(drawCashData.getVideo() + "/" + drawCashData.getNeedVideo());
            hintText.setText("还差" + (drawCashData.getNeedVideo() - drawCashData.getVideo()) + "个广告，可抽奖赢提现");
        } else {
            completeIconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            adIconView.setVisibility(View.GONE);
            hintIconView.setVisibility(View.GONE);
        }
        // The dialog is built but not shown if the activity has been destroyed. drawCashDialog
        // still points at the unshown instance.
        if (getActivity() != null && getActivity().isDestroyed()) {
            return;
        }

        // With autoClick, once the dialog is visible it taps the watch-ad button while videos are
        // still missing, or otherwise the start-draw button.
        drawCashDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (autoClick) {
                    if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
                        hintIconView.performClick();
                    } else completeIconView.performClick();
                }
            }
        });
        Window window = drawCashDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.DialogAnimation);
        drawCashDialog.setCancelable(false);
        drawCashDialog.show();
        window.setContentView(drawCashView);
        LogBean dialogLog = new LogBean("activities_cash_show");
        // The counter key carries today's date, so the count restarts each day. The first show of
        // a day logs 1, the next logs 2.
        int times = SpUtils.get(DateUtils.getToday() + "drawCashTimes", 0) + 1;
        dialogLog.setResult(String.valueOf(times));
        SpUtils.put(DateUtils.getToday() + "drawCashTimes", times);
        dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(dialogLog);

    }

    /**
     * Static entry to handleText for callers that hold only the fragment.
     */
    public static void callHandleText(WithdrawFragment fragment, String text) {
        fragment.handleText(text);
    }
}
