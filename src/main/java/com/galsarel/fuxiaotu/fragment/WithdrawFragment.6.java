package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ImageLoader;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.TimeUtils2;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public String withdrawId;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public int guideStep;
    public FullScreenDialog superRedDialog;
    public List<WithdrawBean.RedPacketRedemption> redPacketList;
    public View dialogView;
    public int rewardCount;
    public boolean hasReward;
    public CountDownTimer countDownTimer2;
    public List<String> cashTips;
    public TextView countdownText;
    public boolean isLoaded;
    public String amount;
    public boolean isRefreshing;
    public boolean hasRequestedOnClose;
    public int countdownSeconds2;
    public List<File> apkFiles;
    public Map<String, UsageStats> usageStatsMap;
    public int cashSuccessTime;
    public boolean isAnimating;
    public File apkFile;
    public boolean showTaskRuleOnClose;
    public String superRedState;
    public View headerView;
    public View footerView;
    public int selectedIndex;
    public boolean isFirstLoad = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public boolean adClosedEarly = false;
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WithdrawFragment.getCashList(WithdrawFragment.this);
        }
    };
    public int completedCount = 0;

    private void showSuperRedDialog2() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
        }
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_super_red, null);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_number = dialogView.findViewById(R.id.tv_number);
        TextView tv_wechat_nickname = dialogView.findViewById(R.id.tv_wechat_nickname);
        ImageView iv_head = dialogView.findViewById(R.id.iv_head);
        TextView tv_status2 = dialogView.findViewById(R.id.tv_status2);
        TextView tv_use_time = dialogView.findViewById(R.id.tv_use_time);
        ImageView iv_state_2 = dialogView.findViewById(R.id.iv_state_2);
        ImageView iv_state_3 = dialogView.findViewById(R.id.iv_state_3);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        ImageView iv_qa = dialogView.findViewById(R.id.iv_qa);
        countdownText = dialogView.findViewById(R.id.tv_countdown);
        iv_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuperRedDescribeDialog();

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getToday())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("任务攻略");
                EventBus.getDefault().post(downloadClickLog);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getToday())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("关闭");
                EventBus.getDefault().post(downloadClickLog);

                if (!hasUsageStatsPermission()) {
                    if (!hasRequestedOnClose) {
                        if (isAnimating) {
                            hasRequestedOnClose = true;
                            showUsagePermissionDialog();
                            return;
                        }
                    }
                }

                if (showTaskRuleOnClose) {
                    boolean hasShowTaskRule = SpUtils.get(DateUtils.getToday() + "hasShowTaskRule", false);
                    if (!hasShowTaskRule) {
                        SpUtils.put(DateUtils.getToday() + "hasShowTaskRule", true);
                        showSuperRedDescribeDialog();
                        return;
                    }
                }
                if (superRedDialog != null && superRedDialog.isShowing()) {
                    superRedDialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(amount)) {
            tv_number.setText("￥" + amount + "元");
        }

        if (SpUtils.getUserInfo() != null && !TextUtils.isEmpty(SpUtils.getUserInfo().getWxNikeName())) {
            tv_wechat_nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        }

        if (SpUtils.getUserInfo() != null && !TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.load(context, SpUtils.getUserInfo().getWxAvatarImg(), iv_head);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getToday())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("去领现金");
                EventBus.getDefault().post(downloadClickLog);

                if (!hasUsageStatsPermission()) {
                    showUsagePermissionDialog();
                    return;
                }

                getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

                if (apkFile == null) {
                    File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
                    apkFiles.clear();
                    File fileDir = externalFilesDir;
                    collectRecentApks(fileDir);
                    fileDir = getActivity().getExternalCacheDir(); // 获取外部缓存目录
                    collectRecentApks(fileDir);
                    if (!ListUtils.isEmpty(apkFiles)) {
                        for (File apkFile2 : apkFiles) {
                            if (!ListUtils.isEmpty(cashTips)) {
                                String packageName = null;
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                        LogUtils.log("APKFiles", "Package Name: " + packageName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (String cashTip : cashTips) {
                                    if (!TextUtils.isEmpty(packageName)) {
                                        if (packageName.equals(cashTip)) {
                                            apkFile = apkFile2;
                                        }
                                    }
                                }
                                if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                }
                                break;
                            } else {
                                if (usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                    break;
                                }
                            }
                        }
                    }
                }
                if (apkFile != null) {
                    String packageName = null;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName;
                            LogUtils.log("APKFiles", "Package Name: " + packageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAppInstalled(packageName)) {
                        long elapsedTime = getRemainingUsageTime();
                        if (elapsedTime < 0) {
                            redeem();
                            SpUtils.put("firstShowSuper", true);
                            int times = SpUtils.get(DateUtils.getToday() + "superRedTimes", 0);
                            times++;
                            SpUtils.put(DateUtils.getToday() + "superRedTimes", times);
                            return;
                        } else {
                            startAppByPackage(packageName);
                        }
                    } else {
                        installApk(apkFile);
                    }
                } else {
                    if (completedCount >= guideStep) {
                        showDifficultyDialog();
                    } else {
                        adClosedEarly = false;
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "",
                                "强制下载-观看视频", new AdManager.AdCallback() {
                                    @Override
                                    public void onFailed() {
                                    }

                                    @Override
                                    public void onClose(String event_id, String event_name) {
                                        if (adClosedEarly) {
                                            completedCount++;
                                            if (completedCount >= guideStep) {
                                                showDifficultyDialog();
                                            } else {
                                                continueGuide(WithdrawFragment.this);
                                            }
                                        } else {
                                            ToastUtils.show("观看完整广告才能继续提现进度哦");
                                        }
                                    }

                                    @Override
                                    public void onReward2() {
                                        adClosedEarly = true;
                                    }

                                }, false, false);
                    }
                }

            }
        });
        superRedDialog = new FullScreenDialog(context);

        superRedDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String packageName = null;
                if (apkFile == null) {
                    File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
                    apkFiles.clear();
                    File fileDir = externalFilesDir;
                    collectRecentApks(fileDir);
                    fileDir = getActivity().getExternalCacheDir(); // 获取外部缓存目录
                    collectRecentApks(fileDir);
                    if (!ListUtils.isEmpty(apkFiles)) {
                        for (File apkFile2 : apkFiles) {
                            if (!ListUtils.isEmpty(cashTips)) {
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                        LogUtils.log("APKFiles", "Package Name: " + packageName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (String cashTip : cashTips) {
                                    if (!TextUtils.isEmpty(packageName)) {
                                        if (packageName.equals(cashTip)) {
                                            apkFile = apkFile2;
                                        }
                                    }
                                }
                                if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                }
                                break;
                            } else {
                                if (usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                    break;
                                }
                            }
                        }
                    }
                }
                if (apkFile != null) {
                    String packageName2 = null;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            packageName2 = packageInfo.packageName;
                            LogUtils.log("APKFiles", "Package Name: " + packageName2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAppInstalled(packageName2)) {
                        LogBean downloadShowLog = new LogBean("Download_show");
                        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                        if (appInstallTime.equals(DateUtils.getToday())) {
                            downloadShowLog.setReferer("当天");
                        } else {
                            downloadShowLog.setReferer("非当天");
                        }
                        downloadShowLog.setResult("注册体验");
                        downloadResult = "注册体验";
                        tv_confirm.setText("去注册体验");
                        downloadShowLog.setScene("提现场景");
                        EventBus.getDefault().post(downloadShowLog);
                        long elapsedTime = getRemainingUsageTime();
                        if (elapsedTime < 0) {
                            iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                            tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                            iv_state_3.setImageResource(R.mipmap.ic_super_confirm);
                            tv_use_time.setTextColor(getResources().getColor(R.color.green_64));
                        } else {
                            iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                            tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                            tv_use_time.setText("注册体验" + TimeUtils2.formatDuration(elapsedTime));
                            tv_use_time.setTextColor(getResources().getColor(R.color.orange_91));
                            iv_state_3.setImageResource(R.mipmap.ic_super_loading);
                        }
                    } else {
                        LogBean downloadShowLog = new LogBean("Download_show");
                        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                        if (appInstallTime.equals(DateUtils.getToday())) {
                            downloadShowLog.setReferer("当天");
                        } else {
                            downloadShowLog.setReferer("非当天");
                        }
                        downloadShowLog.setResult("下载安装");
                        downloadResult = "下载安装";
                        downloadShowLog.setScene("提现场景");
                        EventBus.getDefault().post(downloadShowLog);
                    }
                } else {
                    LogBean downloadShowLog = new LogBean("Download_show");
                    String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                    if (appInstallTime.equals(DateUtils.getToday())) {
                        downloadShowLog.setReferer("当天");
                    } else {
                        downloadShowLog.setReferer("非当天");
                    }
                    downloadShowLog.setResult("下载安装");
                    downloadResult = "下载安装";
                    downloadShowLog.setScene("提现场景");
                    EventBus.getDefault().post(downloadShowLog);

                    iv_state_2.setImageResource(R.mipmap.ic_super_loading);
                    tv_status2.setTextColor(getResources().getColor(R.color.orange_91));
                }

                boolean isFirstShowSuper = SpUtils.get("isFirstShowSuper", true);
                if (isFirstShowSuper) {
                    SpUtils.put("isFirstShowSuper", false);

                    LogBean logBean = new LogBean("Trigger_pop");
                    String time = (String) SpUtils.get("appInstallTime", "");

                    if (!time.equals(DateUtils.getToday())) {
                        logBean.setReferer("非当天");
                    } else {
                        logBean.setReferer("当天");
                    }
                    if (!TextUtils.isEmpty(downloadResult) && downloadResult.equals("下载安装")) {
                        logBean.setResult("下载引导");
                    } else {
                        logBean.setResult("激活引导");
                    }
                    EventBus.getDefault().post(logBean);
                }
                if (countDownTimer2 == null && countdownSeconds2 > 0) {
                    countDownTimer2 = new CountDownTimer(countdownSeconds2 * 1000L, 100) {
                        @Override
                        public void onTick(long l) {
                            if (countdownText != null) {
                                countdownText.setText((l / 1000) + "." + (l / 100) % 10 + "秒后自动领取");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (dialogView != null) {
                                if (superRedDialog != null && superRedDialog.isShowing()) {
                                    dialogView.findViewById(R.id.tv_confirm).performClick();
                                }
                            }
                            countdownText.setVisibility(View.GONE);
                        }
                    };
                }

                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2.start();
                    countdownText.setVisibility(View.VISIBLE);
                } else {
                    countdownText.setVisibility(View.GONE);
                }

            }
        });

        // 查找待安装的APK文件
        if (apkFile == null) {
            File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
            apkFiles.clear();
            collectRecentApks(externalFilesDir);
            collectRecentApks(getActivity().getExternalCacheDir()); // 获取外部缓存目录
            if (!ListUtils.isEmpty(apkFiles)) {
                for (File apkFile2 : apkFiles) {
                    if (!ListUtils.isEmpty(cashTips)) {
                        String packageName = null;
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                                LogUtils.log("APKFiles", "Package Name: " + packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (String cashTip : cashTips) {
                            if (!TextUtils.isEmpty(packageName) && packageName.equals(cashTip)) {
                                apkFile = apkFile2;
                                break;
                            }
                        }
                        if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                            apkFile = apkFile2; // 获取第一个符合条件的APK文件
                        }
                        break;
                    } else {
                        if (usageStatsMap.get(apkFile2.getName()) == null) {
                            apkFile = apkFile2; // 获取第一个符合条件的APK文件
                            break;
                        }
                    }
                }
            }
        }
        if (apkFile != null) {
            String packageName = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    LogUtils.log("APKFiles", "Package Name: " + packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isAppInstalled(packageName)) {
                downloadResult = "注册体验";
                tv_confirm.setText("去注册体验");
                if (getRemainingUsageTime() < 0) {
                    iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                    tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                    iv_state_3.setImageResource(R.mipmap.ic_super_confirm);
                    tv_use_time.setTextColor(getResources().getColor(R.color.green_64));
                    redeem();
                    SpUtils.put("firstShowSuper", true);
                    int times = SpUtils.get(DateUtils.getToday() + "superRedTimes", 0);
                    times++;
                    SpUtils.put(DateUtils.getToday() + "superRedTimes", times);
                } else {
                    iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                    tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                    tv_use_time.setText("注册体验" + TimeUtils2.formatDuration(getRemainingUsageTime()));
                    tv_use_time.setTextColor(getResources().getColor(R.color.orange_91));
                    iv_state_3.setImageResource(R.mipmap.ic_super_loading);
                }
            } else {
                downloadResult = "下载安装";
            }
        } else {
            downloadResult = "下载安装";
            iv_state_2.setImageResource(R.mipmap.ic_super_loading);
            tv_status2.setTextColor(getResources().getColor(R.color.orange_91));
        }

        boolean isFirstShowSuper = SpUtils.get("isFirstShowSuper", true);
        if (isFirstShowSuper) {
            SpUtils.put("isFirstShowSuper", false);

            LogBean logBean = new LogBean("Trigger_pop");
            String time = (String) SpUtils.get("appInstallTime", "");
            if (time.equals(DateUtils.getToday())) {
                logBean.setReferer("当天");
            } else {
                logBean.setReferer("非当天");
            }
            if (!TextUtils.isEmpty(downloadResult) && downloadResult.equals("下载安装")) {
                logBean.setResult("下载引导");
            } else {
                logBean.setResult("激活引导");
            }
            EventBus.getDefault().post(logBean);
        }

        Window window = superRedDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        superRedDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentPopup("提现成功弹窗");
        superRedDialog.show();
        superRedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentPopup("");
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }
            }
        });
        window.setContentView(dialogView);
    }

    public String downloadResult;

}
