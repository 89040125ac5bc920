package com.galsarel.fuxiaotu.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alipay.sdk.app.OpenAuthTask;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.DrawPhoneBean;
import com.galsarel.fuxiaotu.entry.GetWechatBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.RedemptionRecordRollBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.entry.event.BindWechatSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.ui.RewardDialogManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.TimeUtils2;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            WithdrawFragment.handleRefresh(WithdrawFragment.this);
        }
    };
    public boolean animateCoins = false;

    public FullScreenDialog superRedDialog;
    public boolean isPhoneBound = false;
    @BindView(R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    public WithdrawTaskBean currentTask;

    public boolean adRequired = true;
    public TenBean tenBean;
    public WithdrawPresenter presenter;
    public CountDownTimer countDownTimer2;
    public TextView countdownText;
    public int countdownSeconds2;

    public List<String> redemptionRecords = new ArrayList<>();
    public long animDuration = 100L;
    public String withdrawResult;
    public int retryCount;

    public List<String> cashTips;
    public List<File> apkFiles;
    public Map<String, UsageStats> usageStatsMap;
    public File apkFile;
    public String downloadResult;
    public DrawPhoneBean drawPhone;
    public boolean drawing;
    public DrawCashBean drawCashData;

    public String amountText2;

    public int selectedPosition;
    public int withdrawType;
    public String withdrawAmount;
    public String withdrawTip;
    public View emptyView;
    public View headerView;
    public boolean isLoaded;

    /**
     * Redraws the download and register steps inside the open dialog. It returns early unless the
     * dialog is showing and dialogView exists, because every widget below is looked up in
     * dialogView.
     */
    private void refreshDownloadStatus() {
        if (superRedDialog == null || !superRedDialog.isShowing() || dialogView == null) return;
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvStatus2 = dialogView.findViewById(R.id.tv_status2);
        TextView tvUseTime = dialogView.findViewById(R.id.tv_use_time);
        ImageView ivState2 = dialogView.findViewById(R.id.iv_state_2);
        ImageView ivState3 = dialogView.findViewById(R.id.iv_state_3);
        // A chosen apkFile is kept, so the directory scan only runs while it is still null and
        // later calls reuse the first match.
        if (apkFile == null) {
            File extrafiles = getActivity().getExternalFilesDir(null);
            // The list is cleared before both directories are scanned, so repeated refreshes do
            // not pile up duplicate entries.
            apkFiles.clear();
            collectRecentApks(extrafiles);
            collectRecentApks(getActivity().getExternalCacheDir());
            if (!ListUtils.isEmpty(apkFiles)) {
                // When cashTips is non-empty, only the first file in apkFiles is examined. A
                // package-name match wins. Otherwise the file is taken only if usageStatsMap has
                // no entry under its file name, and the loop stops either way. When cashTips is
                // empty, the first file with no usage entry is taken.
                for (File file : apkFiles) {
                    if (!ListUtils.isEmpty(cashTips)) {
                        String packageName = null;
                        try {
                            // An archive that cannot be parsed yields no PackageInfo, so
                            // packageName stays null and the match loop below finds nothing for
                            // this file.
                            PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                                LogUtils.log("APKFiles", "Package Name: " + packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (String s : cashTips) {
                            if (!TextUtils.isEmpty(packageName) && packageName.equals(s)) {
                                apkFile = file;
                                break;
                            }
                        }
                        if (apkFile == null && usageStatsMap.get(file.getName()) == null) {
                            apkFile = file;
                        }
                        break;
                    } else {
                        if (usageStatsMap.get(file.getName()) == null) {
                            apkFile = file;
                            break;
                        }
                    }
                }
            }
        }
        if (apkFile != null) {
            String packageName = null;
            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    LogUtils.log("APKFiles", "Package Name: " + packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // packageName is still null here if the archive could not be parsed.
            if (isAppInstalled(packageName)) {
                LogBean mLogBean = new LogBean("Download_show");
                // The referer records whether the stored install date equals today's date.
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    // 判断是当天的
                    mLogBean.setReferer("当天");
                } else {
                    // 非当天的
                    mLogBean.setReferer("非当天");
                }
                mLogBean.setResult("注册体验");
                downloadResult = "注册体验";
                tvConfirm.setText("去注册体验");
                mLogBean.setScene("提现场景");
                EventBus.getDefault().post(mLogBean);
                // 检查使用时间
                if (getRemainingUsageTime() < 0L) {
                    ivState2.setImageResource(R.mipmap.ic_super_confirm);
                    tvStatus2.setTextColor(getResources().getColor(R.color.green_64));
                    ivState3.setImageResource(R.mipmap.ic_super_confirm);
                    tvUseTime.setTextColor(getResources().getColor(R.color.green_64));
                    redeem();
                    SpUtils.put("firstShowSuper", true);
                    // The counter key contains the current date, so each day starts its own count.
                    // For example, a stored 2 becomes 3 under today's key, and the next day's key
                    // starts from 0.
                    int times = SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
                    times = times + 1;
                    SpUtils.put(DateUtils.getCurrentDate() + "superRedTimes", times);
                } else {
                    ivState2.setImageResource(R.mipmap.ic_super_confirm);
                    tvStatus2.setTextColor(getResources().getColor(R.color.green_64));
                    // getRemainingUsageTime() is called again here, so the shown time can differ
                    // slightly from the value tested above.
                    tvUseTime.setText("注册体验" + TimeUtils2.formatDuration(getRemainingUsageTime()));
                    tvUseTime.setTextColor(getResources().getColor(R.color.orange_91));
                    ivState3.setImageResource(R.mipmap.ic_super_loading);
                }
            } else {
                LogBean mLogBean = new LogBean("Download_show");
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    // 判断是当天的
                    mLogBean.setReferer("当天");
                } else {
                    // 非当天的
                    mLogBean.setReferer("非当天");
                }
                mLogBean.setResult("下载安装");
                downloadResult = "下载安装";
                mLogBean.setScene("提现场景");
                EventBus.getDefault().post(mLogBean);
            }
        } else {
            LogBean mLogBean = new LogBean("Download_show");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                mLogBean.setReferer("当天");
            } else {
                // 非当天的
                mLogBean.setReferer("非当天");
            }
            mLogBean.setResult("下载安装");
            downloadResult = "下载安装";
            mLogBean.setScene("提现场景");
            EventBus.getDefault().post(mLogBean);
            ivState2.setImageResource(R.mipmap.ic_super_loading);
            tvStatus2.setTextColor(getResources().getColor(R.color.orange_91));

        }
        // The timer is replaced only when countdownSeconds2 is above zero. With zero or less, an
        // earlier timer is left in place and restarted below.
        if (countdownSeconds2 > 0) {
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
                countDownTimer2 = null;
            }
            // It ticks every 100 ms so tenths of a second can be shown. With 4350 ms left, seconds
            // is 4 and (4350 / 100) % 10 is 3, giving "4.3".
            countDownTimer2 = new CountDownTimer(countdownSeconds2 * 1000L, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countdownText != null) {
                        long seconds = millisUntilFinished / 1000;
                        long remainder10 = (millisUntilFinished / 100) % 10;
                        countdownText.setText(seconds + "." + remainder10 + "秒后自动领取");
                    }
                }

                @Override
                public void onFinish() {
                    // The confirm button is clicked programmatically only while the dialog is
                    // still showing, so its normal click handler does the claiming.
                    if (dialogView != null) {
                        if (superRedDialog != null && superRedDialog.isShowing()) {
                            // 自动点击确认按钮
                            View btnConfirm = dialogView.findViewById(R.id.tv_confirm);
                            btnConfirm.performClick();
                        }
                    }
                    countdownText.setVisibility(View.GONE);
                }
            };

        }
        // Cancelling before start() restarts the countdown from its full length instead of letting
        // a second run overlap.
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2.start();
            countdownText.setVisibility(View.VISIBLE);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    public View dialogView;

    /**
     * Starts account authorization through the Alipay SDK. Only a non-empty auth_code is sent on
     * to the presenter; any other result is dropped without a message.
     */
    public void startAlipayAuth(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        // The activity is held weakly so the callback does nothing once the activity is gone.
        WeakReference context = new WeakReference<>(getActivity());
        OpenAuthTask alipay = new OpenAuthTask(getActivity());
        alipay.execute("ninxiangleshua", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int i, String s, Bundle bundle) {
                if ((Context) context.get() != null) {
                    String authtoken = (String) bundle.get("auth_code");
                    if (!TextUtils.isEmpty(authtoken)) {
                        presenter.GetAliData("https://payapi.service.example/api/ali/alipayAuthNotify",
                                RequestParams.buildAliAuthParams(authtoken));
                    }
                }
            }
        }, true);
    }

    @Override
    public void GetDrawCashDataSuccess(DrawCashBean drawCashData) {
        this.drawCashData = drawCashData;
    }

    @Override
    public void GetTenDataSuccess(TenBean tenBean) {
        this.tenBean = tenBean;
    }

    @Override
    public void GetWechatDataSuccess(GetWechatBean getWechatBean) {
        // When is_auth is 1 the account is already authorized. The posted BindWechatSuccessEvent
        // is handled by BindWechatSuccess, which issues the bind request.
        if (getWechatBean.getIs_auth() == 1) {
            LogBean getWeChat = new LogBean("authorization_began");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                getWeChat.setReferer("当天");
            } else {
                // 非当天的
                getWeChat.setReferer("非当天");
            }
            getWeChat.setResult("成功(已授权)");
            EventBus.getDefault().post(getWeChat);
            BindWechatSuccessEvent event = new BindWechatSuccessEvent();
            EventBus.getDefault().post(event);
        } else {
            LogBean getWeChat = new LogBean("authorization_began");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                getWeChat.setReferer("当天");
            } else {
                // 非当天的
                getWeChat.setReferer("非当天");
            }
            getWeChat.setResult("成功");
            EventBus.getDefault().post(getWeChat);
            IWXAPI weChatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = getWechatBean.getGh_id();
            // The path and the query are joined with "?". For example, "pages/a" and "x=1" give
            // "pages/a?x=1".
            req.path = getWechatBean.getPath() + "?" + getWechatBean.getQuery();
            req.miniprogramType = 0;
            weChatAPI.sendReq(req);
        }
    }

    @Override
    public void GetUserInfoSuccess(UserInfoBean bean) {
        // The cached user info must be read before the new bean is stored below, so the log
        // carries both the old and the new totals.
        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        LogBean mLogBean = new LogBean("coin_change");
        mLogBean.setScene("提现");
        mLogBean.setBrowser(userInfoBean.getRedPackTotal());
        mLogBean.setBrowser_version(bean.getRedPackTotal());
        mLogBean.setResult(userInfoBean.getGoldCoinTotal());
        mLogBean.setLaunch_params(bean.getGoldCoinTotal());
        EventBus.getDefault().post(mLogBean);
        SpUtils.put("UserInfo", JsonUtils.toJson(bean));
        // Posted only after the new user info is stored, so listeners that reload from storage see
        // the new values.
        EventBus.getDefault().post(new RefreshUserInfoSuccessEvent());
    }

    @Override
    public void DrawSuccess(DrawPhoneBean bean) {
        // Clearing drawing allows another draw. Pending messages are removed so only one message 1
        // is queued, firing after animDuration (100 ms unless changed).
        drawPhone = bean;
        drawing = false;
        drawHandler.removeCallbacksAndMessages(null);
        drawHandler.sendEmptyMessageDelayed(1, animDuration);
        // 记录提现成功日志
        LogBean logBean = new LogBean("activities_cash_succe");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        // Only the first reward's value is kept and logged.
        if (!ListUtils.isEmpty(bean.getRewards())) {
            amountText2 = bean.getRewards().get(0).getValue();
            logBean.setResult(amountText2);
        }
        EventBus.getDefault().post(logBean);
    }

    @Override
    public void DrawPiggySuccess() {
        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        ReportBean rebean = new ReportBean();
        // The report always carries the piggy count. The log and the counter below are only
        // updated when that count is above zero.
        rebean.setGoldNum(userInfoBean.getEnablePiggyNum());
        if (userInfoBean.getEnablePiggyNum() > 0) {
            LogBean logBean = new LogBean("reward_get_show");
            // This counter is not keyed by date, so it keeps growing across days. For example, 4
            // becomes 5.
            int tims = SpUtils.get("reward_Get_Show_Times", 0);
            tims = tims + 1;
            logBean.setResult(String.valueOf(tims));
            SpUtils.put("reward_Get_Show_Times", tims);
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                logBean.setReferer("当天");
            } else {
                // 非当天的
                logBean.setReferer("非当天");
            }
            logBean.setScene("存钱罐");
            EventBus.getDefault().post(logBean);
        }
        // The reward dialog is shown even when the piggy count is zero.
        RewardDialogManager.getInstance().showReward(getActivity(), rebean, false, false, () -> {
        }, () -> {
        }, () -> {
        });
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void DrawFailure(String message) {
        // drawing is reset on failure too, so the user can try again. A null or empty message
        // shows no toast.
        drawing = false;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void GetRecordDataSuccess(List<RedemptionRecordRollBean> data) {

        // 添加新的兑换记录
        for (RedemptionRecordRollBean item : data) {
            redemptionRecords.add(item.getUserName() + "提现" + item.getActualAmount() + "元到账~");
        }
        showRollView();
    }

    @Override
    public void GetWechatDataFailure(String scene) {
        ToastUtils.show("网络繁忙，请稍后重试");
        LogBean getWeChat = new LogBean("authorization_began");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            getWeChat.setReferer("当天");
        } else {
            // 非当天的
            getWeChat.setReferer("非当天");
        }
        getWeChat.setResult("失败");
        getWeChat.setScene(scene);
        EventBus.getDefault().post(getWeChat);
    }

    @Override
    public void BindFailure(String message) {
        ToastUtils.show("绑定账号失败，请重试");
        LogBean mLogBean = new LogBean("authorization_server");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            mLogBean.setReferer("当天");
        } else {
            // 非当天的
            mLogBean.setReferer("非当天");
        }
        mLogBean.setResult("失败");
        EventBus.getDefault().post(mLogBean);
    }

    @Override
    public void BindAccountSuccess(String msg) {
        // After a successful bind, adRequired stays false for this fragment instance.
        adRequired = false;
        LogBean mLogBean = new LogBean("authorization_server");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            mLogBean.setReferer("当天");
        } else {
            // 非当天的
            mLogBean.setReferer("非当天");
        }
        mLogBean.setResult("成功");
        EventBus.getDefault().post(mLogBean);
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindWechatSuccess(BindWechatSuccessEvent event) {
        // The bind request is sent only when animateCoins is set and isCurrentSdk6000() is false.
        // Otherwise the event is ignored.
        if (animateCoins && !MvpApplication.getIapApp().isCurrentSdk6000()) {
            presenter.BindAccount(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/bindApply",
                    RequestParams.buildBindParams("1", RequestParams.getAccountId(), "1"));
        }
    }

    @Override
    public void GetEmptyWithdrawTask() {
        // isPhoneBound acts as a run-once flag, so the progress animation plays at most once per
        // fragment. A later call, or a call with no task, goes to countWithdrawSuccess() instead.
        if (currentTask != null && !isPhoneBound) {
            isPhoneBound = true;
            // Progress is scaled by 10 so the bar moves in finer steps. For example, needNum 5 and
            // actionNum 3 give max 50 and an animation from 30 to 50 over 1500 ms.
            mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
            ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10); // 设置动画范围
            animator.setDuration(1500); // 设置动画持续时间
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    mPgWithdrawTask.setProgress(progress);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    super.onAnimationEnd(animation);
                    // Reward type 7 with distribute flag 0 shows the scene dialog. Type 7
                    // otherwise resets retryCount and shows the tip. Any other type is dispatched
                    // directly. The task panel is hidden in every case.
                    if (currentTask.getRewardDistributeFlag() == 0
                            && currentTask.getRewardType() == 7) {
                        showWithdrawConditionDialog(currentTask.getRewardValue(),
                                currentTask.getNeedNum());
                    } else {
                        if (currentTask.getRewardType() == 7) {
                            retryCount = 0;
                            withdrawResult = currentTask.getRewardValue();
                            showWithdrawSuccessDialog(withdrawResult);
                        } else {
                            showRewardDialog(currentTask.getRewardType(),
                                    currentTask.getRewardValue(), 0, 0, "");
                        }
                    }
                    mClWithdrawTask.setVisibility(View.GONE);
                }
            });
            animator.start(); // 开始动画
        } else {
            countWithdrawSuccess();
            mClWithdrawTask.setVisibility(View.GONE);
        }
    }
}
