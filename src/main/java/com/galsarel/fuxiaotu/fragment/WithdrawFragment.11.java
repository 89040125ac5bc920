package com.galsarel.fuxiaotu.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.InviterActivity;
import com.galsarel.fuxiaotu.activity.SuggestionActivity;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.TimeUtils2;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public String activityId;
    public int accumulatedIntervalTimes;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public int difficultiesTimes;
    public int cashSuccessTime;
    public boolean canWithdraw2;
    public int animCount;
    public FullScreenDialog drawCashDialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView adIconView;
    public boolean adRewardFlag;
    public ImageView hintIconView;
    public List<File> apkFiles;
    public TextView hintText;
    public Map<String, UsageStats> usageStatsMap;
    public ImageView completeIconView;
    public File apkFile;
    public int taskCount;
    public boolean isAutoOpen;
    public DrawCashBean drawCashData;
    public int redeemedPosition;
    public View contentView;
    @BindView(R.id.cl_roll)
    public ConstraintLayout mClRoll;
    @BindView(R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(R.id.iv_float_5)
    public ImageView mIvFloat5;
    public int selectedIndex;
    public FullScreenDialog piggyBankDialog;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public WithdrawPresenter presenter;
    public boolean isBindingDialogShown;
    public int coinsIndex;
    public boolean isAdShowing;
    public int packetIndex;
    public boolean isWechatAccount = true;
    public String cashRuleJson = "";
    // 记录广告是否被提前关闭
    public boolean adClosedEarly = false;
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what, triggers the same refresh.
            WithdrawFragment.onRefreshMessage(WithdrawFragment.this);
        }
    };
    public boolean firstScroll = true;
    public List<String> redemptionRecords = new ArrayList<>();
    public Handler handler = new Handler();

    private void redeem() {
        // A limit status of 1 stops before any request is sent.
        if (RequestParams.getWithdrawLimitStatus() == 1) {
            ToastUtils.show("今日提现已达上限，请明日再来");
            return;
        }
        // redeemedPosition is one-based, unlike coinsIndex.
        redeemedPosition = coinsIndex + 1;
        mIsRedPacket = false;
        presenter.Withdraw(
                ApiConfig.baseUrl + "/iap/app/iaa/welfare/redemption",
                RequestParams.redemptionParams(activityId,
                        ((WithdrawBean.GoldRedemption) coinsAdapter.N().get(coinsIndex)).getRedemptionCode(),
                        isWechatAccount ? "1" : "0", "0", cashRuleJson));
    }

    private void countWithdrawSuccess() {
        if (canWithdraw2 && isAutoOpen) {
            // Clearing the flag first means each automatic opening is counted at most once.
            isAutoOpen = false;
            // The persisted counter survives restarts. With cashSuccessTime 3, the fourth counted
            // success resets it to 0 and opens the dialog automatically.
            int times = SpUtils.getInt("withdrawCashSuccessTimes", 0).intValue() + 1;
            if (times > cashSuccessTime) {
                times = 0;
                showDrawCashDialog(false);
            }
            SpUtils.putInt("withdrawCashSuccessTimes", times);
        }
    }

    private void refreshVideoProgress() {
        if (drawCashData != null) {
            // The local counter is raised before the dialog reads it, so the bar reflects the
            // video just watched without waiting for the server reply.
            drawCashData.setVideo(drawCashData.getVideo() + 1);
        }

        // This branch reads drawCashData without a null check, so it has to be set whenever
        // drawCashDialog is showing.
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
                adIconView.setVisibility(View.VISIBLE);
                hintIconView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                if (drawCashData.getVideo() == 0
                        || drawCashData.getNeedVideo() * 10 * 0.05 <= drawCashData.getVideo() * 10) {
                    ValueAnimator anim = ValueAnimator.ofInt(progressBar.getProgress(),
                            drawCashData.getVideo() * 10);
                    anim.setDuration(1500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            progressBar.setProgress(value);
                        }
                    });
                    anim.start();
                } else {
                    progressBar.setProgress((int) (drawCashData.getNeedVideo() * 0.05 * 10));
                }

                progressText.setText(drawCashData.getVideo() + "/" + drawCashData.getNeedVideo());
                hintText.setText("还差" + (drawCashData.getNeedVideo() - drawCashData.getVideo()) + "个广告，可抽奖赢提现");
            } else {
                ValueAnimator anim = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
                anim.setDuration(1500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        progressBar.setProgress(value);
                    }
                });
                anim.start();
                // The views are swapped for the completed icon only after the fill animation ends,
                // so the bar visibly reaches its maximum first.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        progressBar.setVisibility(View.GONE);
                        hintText.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        adIconView.setVisibility(View.GONE);
                        hintIconView.setVisibility(View.GONE);
                        completeIconView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // Server data is requested every time, even when no dialog is open.
        presenter.GetDrawCashData(ApiConfig.baseUrl + "/iap/app/iaa/cash-lottery/detail",
                RequestParams.drawCashDetailParams());
    }

    private long getRemainingUsageTime() {
        if (apkFile == null) {
            return 0;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);

        // 获取最近一分钟的时间范围
        long endTime = System.currentTimeMillis();
        // Only the last minute is queried, so foreground time older than a minute does not reduce
        // the remaining time.
        long startTime = endTime - (60 * 1000); // 减去一分钟的毫秒数

        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            // If the archive cannot be parsed, packageName stays null, no entry matches, and the
            // full animCount time is returned.
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
                LogUtils.log("APKFiles", "Package Name: " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            String key = entry.getKey();
            UsageStats usageStats = entry.getValue();
            if (key.equals(packageName)) {
                long totalTimeInForeground = usageStats.getTotalTimeInForeground();
                // Remaining time is animCount seconds minus foreground time in the last minute.
                // With animCount 30 and 12000 ms in the foreground this returns 18000. It goes
                // negative once the app has run longer than animCount seconds.
                long remainingTime = animCount * 1000L - totalTimeInForeground; // 总观察时间减去已使用时间
                LogUtils.log("UsageStats", "第二种: " + TimeUtils2.formatDuration(remainingTime));
                return remainingTime;
            }
        }
        return animCount * 1000L;
    }

    private void switchPage(String page) {
        switch (page) {
            case "main":
                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                break;
            case "benefit":
                EventBus.getDefault().post(new ChangeMainPageWithTag("benefit"));
                break;
            case "hundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("hundred"));
                break;
            case "drawPhone":
                EventBus.getDefault().post(new ChangeMainPageWithTag("drawPhone"));
                break;
            case "suggestion":
                startActivity(SuggestionActivity.class);
                break;
            case "collect":
                EventBus.getDefault().post(new ChangeMainPageWithTag("collect"));
                break;
            case "piggy":
                showPiggyDialog();
                break;
            case "ten":
                showTenDialog();
                break;
            case "invite":
                startActivity(InviterActivity.class);
                break;
            case "cash":
                // 未绑定微信账号时先弹出绑定框
                if (SpUtils.getUserInfo() != null
                        && TextUtils.isEmpty(SpUtils.getUserInfo().getWechatAccount())) {
                    // Set before the dialog opens, so the flag is already true during its display.
                    isBindingDialogShown = true;
                    showBindAccountDialog(true);
                    return;
                }

                // 已经绑定提现账号，弹出提现对话框
                showDrawCashDialog(true);
                break;
            case "newcomerHundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("newcomerHundred"));
                break;
            default:
                break;
        }
    }

    private void playFloatIconAnimation() {
        firstScroll = false;
        // Icons 2 and 4 slide left and icons 1, 3 and 5 slide right, each by three quarters of
        // icon 1's width. setFillAfter keeps them at that offset after the move. If icon 1 has not
        // been laid out yet, its width is 0 and nothing moves.
        TranslateAnimation mShowAction = new TranslateAnimation(0, -mIvFloat1.getWidth() * 3 / 4, 0, 0);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(500);
        mShowAction.setRepeatCount(0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mShowAction);
        set.setFillAfter(true);

        TranslateAnimation mHiddenAction = new TranslateAnimation(0, mIvFloat1.getWidth() * 3 / 4, 0, 0);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setDuration(500);
        mHiddenAction.setRepeatCount(0);
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(mHiddenAction);
        set2.setFillAfter(true);

        if (mIvFloat2.getVisibility() == View.VISIBLE) {
            mIvFloat2.startAnimation(set);
        }
        if (mIvFloat4.getVisibility() == View.VISIBLE) {
            mIvFloat4.startAnimation(set);
        }
        if (mIvFloat1.getVisibility() == View.VISIBLE) {
            mIvFloat1.startAnimation(set2);
        }
        if (mIvFloat3.getVisibility() == View.VISIBLE) {
            mIvFloat3.startAnimation(set2);
        }
        if (mIvFloat5.getVisibility() == View.VISIBLE) {
            mIvFloat5.startAnimation(set2);
        }
    }

    private void showRollView() {
        // The roll view only appears when there are records to show.
        if (!ListUtils.isEmpty(redemptionRecords)) {
            mClRoll.setVisibility(View.VISIBLE);
            // Clearing pending callbacks stops a second call from stacking another roll loop. A
            // delay of 0 starts the roll on the next looper pass.
            rollHandler.removeCallbacksAndMessages(null);
            rollHandler.postDelayed(rollRunnable, 0);
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 及以上使用 FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // 旧版本直接使用Uri的文件路径
            uri = Uri.parse("file://" + apkFile.toString());
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    private boolean canOpenUsageSettings() {
        PackageManager packageManager = MvpApplication.getContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> resolveInfoList =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // If the list of resolveInfo is not empty, we can open the settings
        return resolveInfoList.size() > 0;
    }

    private boolean hasUsageStatsPermission() {
        if (getActivity() == null) {
            return false;
        }

        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        long startTime = endTime - (10 * 1000); // 减去十秒的毫秒数

        // This refreshes usageStatsMap as a side effect of the permission check.
        usageStatsMap = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and any other mode return false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), "com.galsarel.fuxiaotu");
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private void navigateMainPage(String activityDesc) {
        // A null or empty description falls back to the main page.
        if (TextUtils.isEmpty(activityDesc)) {
            activityDesc = "main";
        }
        EventBus.getDefault().post(new ChangeMainPageWithTag(activityDesc));
    }

    private void collectRecentApks(@NonNull File dir) {
        File[] files = dir.listFiles();
        List<File> newFiles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    // Only APKs modified within the last 30 minutes are kept. Subdirectories are
                    // searched recursively.
                    if (System.currentTimeMillis() - file.lastModified() < 30 * 60 * 1000) {
                        newFiles.add(file);
                        // apkFiles must be non-null before the scan. Repeated scans append the
                        // same files again.
                        apkFiles.add(file);
                        LogUtils.log("APKFiles", "Found APK allDownLoadFiles add");
                    }
                    LogUtils.log("APKFiles", "Found APK: " + file.getAbsolutePath());
                } else if (file.isDirectory()) {
                    collectRecentApks(file);
                }
            }
        }
    }

    /**
     * Static bridge so outside callers can reach the private switchPage.
     */
    public static void callSwitchPage(WithdrawFragment fragment, String page) {
        fragment.switchPage(page);
    }

    private void showBindAccountAd(boolean isReward) {
        AdManager.getInstance().requestAdWithChecks(
                getActivity(), "提现页面", "AccountPage",
                "YOUR_PLACEMENT_ID", "", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String source, String summary) {
                        // The reward flag chosen at request time is applied when the ad closes.
                        WithdrawFragment.updateFlag(WithdrawFragment.this, isReward);
                    }

                    @Override
                    public void onReward2() {
                        // Set only by the onReward2 callback and never cleared here.
                        WithdrawFragment.this.adClosedEarly = true;
                    }
                }, false, false);
    }

    /**
     * Static bridge to the private float-icon animation.
     */
    public static void callPlayFloatIconAnimation(WithdrawFragment fragment) {
        fragment.playFloatIconAnimation();
    }

    /**
     * Static bridge to the private ad request.
     */
    public static void callShowWithdrawAd(WithdrawFragment fragment, boolean isReward) {
        fragment.showBindAccountAd(isReward);
    }
}
