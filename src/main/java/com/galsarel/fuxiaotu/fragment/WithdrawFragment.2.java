package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.DrawCashAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.DrawPhoneBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.ImageLoader;
import com.galsarel.fuxiaotu.util.RequestParams;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;


public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public String withdrawResult;
    public boolean isCoinsReady;
    public FullScreenDialog withdrawDialog;
    public List<Integer> drawOrder;
    public int lastPosition;
    public int currentPosition;
    public int rollCount = 0;
    public DrawCashAdapter drawCashAdapter;
    public int countdownSeconds;

    public boolean isAnimating;
    public int packetIndex;

    public int coinsIndex;
    public boolean isFirstShow;
    public int coinsTotal;
    public int packetTotal;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public int coinsTarget;
    public WithdrawBean.LevelInfo levelInfo;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public int packetTarget;
    public boolean isLoaded;
    public int adWatchCount;
    public boolean isPaused;
    public FeatureListBean.AdConfig.CommonFullAd commonFullAd;
    public View contentView;
    @BindView(R.id.cl_condition_coins)
    public ConstraintLayout llCoinsCondition;
    @BindView(R.id.pg_coins)
    public ProgressBar mPgCoins;
    @BindView(R.id.pg_pocket)
    public ProgressBar mPgPocket;
    @BindView(R.id.tv_coins_progress)
    public TextView mTvCoinsProgress;
    @BindView(R.id.tv_condition)
    public TextView mTvCondition;
    @BindView(R.id.tv_pocket_condition_max)
    public TextView mTvPacketConditionMax;
    @BindView(R.id.tv_pocket_condition_now)
    public TextView mTvPacketConditionNow;
    @BindView(R.id.tv_pocket_progress)
    public TextView mTvPocketProgress;
    @BindView(R.id.tv_withdraw_pocket_tips)
    public TextView mTvWithdrawPocketTips;
    @BindView(R.id.tv_withdraw_sign)
    public TextView mTvWithdrawSign;
    public FullScreenDialog bindingDialog;
    public View bindingDialogView;
    public WithdrawPresenter presenter;
    public boolean isBindingDialogShown;
    public boolean coinsWithdrawAllowed = true;
    public boolean packetWithdrawAllowed = true;
    public int clickCount = 0;


    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startFloatAnimations();
        }
    };
    public FullScreenDialog promptDialog;
    public int retryCount;

    // Moves the highlight around the draw grid, slowing down on each step; after 15 steps it stops on the drawn prize.
    @SuppressLint("HandlerLeak")
    public Handler drawHandler = new Handler() {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            // Message 1 advances the highlight one cell; any other message ends the roll and
            // refreshes the withdraw state.
            if (msg.what == 1) {
                if (rollCount < 15) {
                    // A drawOrder entry outside the adapter data skips the step, and no next
                    // message is scheduled.
                    if (drawOrder.get(currentPosition) < drawCashAdapter.getData().size()) {
                        drawCashAdapter.getData().get(lastPosition).setSelect(false);
                        drawCashAdapter.getData().get(drawOrder.get(currentPosition)).setSelect(true);
                        drawCashAdapter.notifyItemChanged(lastPosition);
                        drawCashAdapter.notifyItemChanged(drawOrder.get(currentPosition));
                        lastPosition = drawOrder.get(currentPosition);
                        int i = lastPosition;
                        // The delay grows 30 ms per step, capped at 800 ms: from 100 ms, step 15
                        // waits 550 ms, and the cap is reached on step 24.
                        animDuration = Math.min((long) (animDuration + 30), 800);
                        LogUtils.log("drawPhoneTest", "lastPosition:" + i + ";;drawOrder.get(currentPosition):" + drawOrder.get(currentPosition));
                        // drawOrder is walked cyclically over 8 entries, so it must hold at least
                        // 8 positions.
                        currentPosition = (currentPosition + 1) % 8;
                        rollCount++;
                        // Pending messages are cleared first so only one tick is ever queued on
                        // this handler.
                        drawHandler.removeCallbacksAndMessages(null);
                        drawHandler.sendEmptyMessageDelayed(1, animDuration);
                    }
                } else {
                    // Past 15 steps, each step checks whether the highlighted cell is the drawn
                    // prize before moving on.
                    if (drawOrder.get(currentPosition) < drawCashAdapter.getData().size()) {
                        drawCashAdapter.getData().get(lastPosition).setSelect(false);
                        drawCashAdapter.getData().get(drawOrder.get(currentPosition)).setSelect(true);
                        drawCashAdapter.notifyItemChanged(lastPosition);
                        drawCashAdapter.notifyItemChanged(drawOrder.get(currentPosition));

                        // On a match, lastPosition is left unchanged and no further step is
                        // queued, so the highlight stays on the prize.
                        if (drawCashAdapter.getData().get(drawOrder.get(currentPosition)).getSelectedDramaBean().getId() == drawPhone.getId()) {
                            drawHandler.removeCallbacksAndMessages(null);
                            // The 500 ms pause keeps the prize highlighted before message 2
                            // refreshes the state.
                            drawHandler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            lastPosition = drawOrder.get(currentPosition);
                            int i = lastPosition;
                            animDuration = Math.min(animDuration + 30, 800);
                            LogUtils.log("drawPhoneTest", "lastPosition:" + i + ";;drawOrder.get(currentPosition):" + drawOrder.get(currentPosition));
                            currentPosition = (currentPosition + 1) % 8;
                            rollCount++;
                            drawHandler.removeCallbacksAndMessages(null);
                            drawHandler.sendEmptyMessageDelayed(1, animDuration);
                        }

                    }
                }
            } else {
                drawHandler.removeCallbacksAndMessages(null);
                showDrawCashSuccessDialog();
            }
        }
    };
    public long animDuration = 100;
    public DrawPhoneBean drawPhone;

    /**
     * Returns without doing anything when the package is not installed or has no launcher
     * activity.
     */
    private void startAppByPackage(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            // getPackageInfo throws for a missing package; the catch leaves pi null so the check
            // below returns.
            pi = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null || pi.packageName == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pi.packageName);
        Iterator<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0).iterator();
        // Only the first launcher activity found is started.
        ResolveInfo resolveInfo = resolveInfos.hasNext() ? resolveInfos.next() : null;
        if (resolveInfo != null) {
            String packageN = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the other app open in its own task.
            resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageN, className);
            resolveIntent.setComponent(cn);
            startActivity(resolveIntent);
        }
    }

    private void updateCoinsCondition(int position) {
        // An index past the data leaves every view and coinsWithdrawAllowed unchanged.
        if (position >= coinsAdapter.getData().size()) {
            return;
        }
        coinsWithdrawAllowed = true;
        WithdrawBean.GoldRedemption.RedemptionConditions serverData = null;
        // Each condition overwrites the shared text and progress views, so the last matching
        // condition in the list is the one shown.
        for (WithdrawBean.GoldRedemption.RedemptionConditions data : coinsAdapter.getData().get(position).redemptionConditions) {
            serverData = data;
            if (data.getConditionCode().startsWith("gold_remind_ge")) {
                mTvCondition.setText("到达" + data.getActionNum() + "元宝可提现，当前有" + SpUtils.getUserInfo().getGoldCoinTotal() + "元宝");
                mPgCoins.setMax(data.getActionNum());
                mPgCoins.setProgress(data.getNum());
                mTvCoinsProgress.setText("" + data.getNum() + "/" + data.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            if (data.getConditionCode().startsWith("day_ad_video")) {
                if (data.getActionNum() > data.getNum()) {
                    mTvWithdrawSign.setVisibility(View.VISIBLE);
                    mTvWithdrawSign.setText("观看广告" + data.getNum() + "/" + data.getActionNum());
                    mTvWithdrawPocketTips.setText("今日未打卡，观看广告" + data.getNum() + "/" + data.getActionNum());
                } else {
                    mTvWithdrawSign.setText("");
                    mTvWithdrawSign.setVisibility(View.GONE);
                    if (levelInfo != null) {
                        mTvWithdrawPocketTips.setText("Lv." + levelInfo.getLevel() + "(观看广告" + levelInfo.getActionNumber() + "/" + levelInfo.getNecessaryActionNumber() + ")");
                    }
                }
            }
            if (data.getConditionCode().startsWith("total_login")) {
                mTvCondition.setText("累计登录" + data.getActionNum() + "天立即提现到账");
                mPgCoins.setMax(data.getActionNum());
                mPgCoins.setProgress(data.getNum());
                mTvCoinsProgress.setText("" + data.getNum() + "/" + data.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            // Any single unmet condition (actionNum above num) blocks coin withdrawal, whatever
            // its code.
            if (data.getActionNum() > data.getNum()) {
                coinsWithdrawAllowed = false;
            }
        }
        // The panel is hidden only when every condition is met and there was at least one; with an
        // empty list its visibility is left as it was.
        if (coinsWithdrawAllowed && serverData != null) {
            llCoinsCondition.setVisibility(View.GONE);
        }

    }

    private void updatePacketCondition(int position) {
        if (position >= packetAdapter.getData().size()) {
            return;
        }
        // The header texts and the progress bar use the packetIndex entry, while the allow check
        // below uses position.
        mTvPacketConditionMax.setText(String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText()));
        mTvPacketConditionNow.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        packetWithdrawAllowed = true;
        mPgPocket.setMax(packetAdapter.getData().get(packetIndex).getRedemptionText());
        // The red packet total is stored as a string and converted for the progress bar.
        mPgPocket.setProgress(NumberUtils.toInt(SpUtils.getUserInfo().getRedPackTotalValue()));
        mTvPocketProgress.setText("" + SpUtils.getUserInfo().getRedPackTotalValue() + "/" + packetAdapter.getData().get(packetIndex).getRedemptionText());
        // The first unmet condition blocks packet withdrawal; an empty list leaves it allowed.
        for (WithdrawBean.RedPacketRedemption.RedemptionConditions data : packetAdapter.getData().get(position).redemptionConditions) {
            if (data.getActionNum() > data.getNum()) {
                packetWithdrawAllowed = false;
                break;
            }
        }
    }

    private void showBindAccountDialog(boolean needAuthorization) {
        // A dialog that is still showing is dismissed first, so only one binding dialog is on
        // screen.
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
        }
        bindingDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_binding_new, null);
        ImageView iv_close = bindingDialogView.findViewById(R.id.iv_close);
        ImageView iv_confirm = bindingDialogView.findViewById(R.id.iv_confirm);
        ImageView iv_head = bindingDialogView.findViewById(R.id.iv_head);
        TextView tv_nickname = bindingDialogView.findViewById(R.id.tv_nickname);

        if (!TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.load(mContext, SpUtils.getUserInfo().getWxAvatarImg(), iv_head);
        } else {
            Glide.with(mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(iv_head);
        }
        tv_nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        iv_confirm.setOnClickListener(view -> {
            LogBean bean = new LogBean("withdrawal_tip_click");
            // The referer is "当天" only when the stored install date equals today's date.
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            bean.setResult("绑定账号");
            EventBus.getDefault().post(bean);
            // needAuthorization chooses between requesting the OAuth config from the server and
            // starting startAlipayAuth.
            if (needAuthorization) {
                LogBean bean2 = new LogBean("authorization_began");
                bean2.setReferer(!((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
                bean2.setResult("发起请求");
                EventBus.getDefault().post(bean2);

                presenter.GetWechatData("https://payapi.example/api/getOauthConfig", RequestParams.getCommonParams());
            } else {
                startAlipayAuth(bindingDialogView);
            }

        });
        iv_close.setOnClickListener(v -> {
            bindingDialog.dismiss();
            LogBean bean = new LogBean("withdrawal_tip_click");
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            bean.setResult("关闭");
            EventBus.getDefault().post(bean);
        });

        // The current-dialog name is set here and cleared in the dismiss listener, together with
        // isBindingDialogShown.
        MvpApplication.getInstance().setCurrentDialog("提现账号绑定弹窗");
        bindingDialog = new FullScreenDialog(mContext);
        bindingDialog.setOnDismissListener(dialog -> {
            MvpApplication.getInstance().setCurrentDialog("");
            isBindingDialogShown = false;
        });
        //得到Dialog对话框的窗口界面
        Window window = bindingDialog.getWindow();
        //设置背景色
        window.setBackgroundDrawableResource(R.color.transparent);
        //设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back and outside taps do nothing; only the close button dismisses it.
        bindingDialog.setCancelable(false);
        bindingDialog.show();
        window.setContentView(bindingDialogView);

        LogBean bean = new LogBean("withdrawal_tip_show");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        EventBus.getDefault().post(bean);

    }

}
