package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bytedance.sdk.dp.IDPWidget;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.SdkInitSuccess;
import com.galsarel.fuxiaotu.mvp.Contrant.DpVideoContract;
import com.galsarel.fuxiaotu.mvp.presenter.DpVideoPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Draw-video page (the drawPhone tab): AdManager's draw widget fills the page, and the spin button
 * turns the wheel while a reward video plays. A rewarded close reports home_spin_rewards; an
 * unrewarded close, a failed ad or a refused report ends the spin.
 */
public class DpVideoFragment extends BaseFragment implements DpVideoContract.IV {
    @BindView(R.id.fl_draw_container)
    public FrameLayout mFlDrawContainer;
    @BindView(R.id.ll_spin)
    public LinearLayout mLlSpin;
    @BindView(R.id.iv_spin)
    public ImageView mIvSpin;

    public DpVideoPresenter presenter;
    public IDPWidget drawWidget;
    /** Set by the reward callback; a report is sent on close only when it is true. */
    public boolean adRewarded;
    public boolean spinInProgress;
    /** Turns the wheel while the reward video is open. */
    public CountDownTimer countDownTimer;

    /** Message 1 lets the spin button be pressed again. */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1 && mLlSpin != null) {
                mLlSpin.setEnabled(true);
            }
        }
    };

    /** Stops the wheel where it stands. */
    static void onSpinFinished(DpVideoFragment fragment) {
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
        if (fragment.mIvSpin != null) {
            fragment.mIvSpin.setRotation(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dp_video;
    }

    @Override
    public void initPresenter() {
        presenter = new DpVideoPresenter(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        attachDrawWidget();
        mLlSpin.setOnClickListener(v -> startSpin());
    }

    /** The draw widget is null until the ad SDKs are up; SdkInitSuccess asks again. */
    private void attachDrawWidget() {
        drawWidget = AdManager.getInstance().createDrawWidget();
        if (drawWidget != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_draw_container, drawWidget.getFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkInitSuccess(SdkInitSuccess event) {
        if (drawWidget == null && getView() != null) attachDrawWidget();
    }

    /** Ends a spin in progress and lets the button be pressed again a second later. */
    public void endSpin() {
        // Drops pending messages before queueing message 1, so only one is ever queued.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 1000);
        if (spinInProgress) {
            spinInProgress = false;
            onSpinFinished(this);
        }
    }

    public void startSpin() {
        if (spinInProgress) return;
        spinInProgress = true;
        adRewarded = false;
        mLlSpin.setEnabled(false);
        countDownTimer = new CountDownTimer(30 * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mIvSpin.setRotation((mIvSpin.getRotation() + 30) % 360);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
        ReportBean report = new ReportBean();
        report.setActionType("home_spin_rewards");
        AdManager.getInstance().loadRewardAd(getActivity(), new DpVideoReportListener(this, report));
    }

    @Override
    public void ReportActionSuccess(ReportBean data) {
        ToastUtils.showToast("恭喜获得" + data.getGoldNum() + "金币");
        if (spinInProgress) {
            spinInProgress = false;
            onSpinFinished(this);
        }
        handler.sendEmptyMessage(1);
        EventBus.getDefault().post(new ReportSuccessEvent(data));
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void HttpFailure(String msg) {
        ToastUtils.showToast(msg);
        endSpin();
    }

    @Override
    public void releaseResources() {
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
