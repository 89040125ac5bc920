/*
 * Fetches today's sign-in state when the page opens and sends a sign-in when the button is tapped.
 * Both requests go through HttpClient with the common params. Both responses end in showSigned,
 * which is the only code that changes the two views. A failure of either request shows the
 * server's message and leaves the views as they were.
 */
package com.galsarel.fuxiaotu.activity;

import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.common.BaseActivity;
import com.galsarel.fuxiaotu.entry.event.CheckSignInEvent;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Daily sign-in (tag "signIn"; the card page's sign task opens it and reloads when the user comes back).
 * Shows whether today is signed and signs today in; a sign-in posts CheckSignInEvent.
 */
public class SignInActivity extends BaseActivity {
    /**
     * The state text and the button are both set by showSigned.
     */
    private TextView mTvSignState;
    private TextView mTvSignIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initListener() {
        mTvSignState = findViewById(R.id.tv_sign_state);
        mTvSignIn = findViewById(R.id.tv_sign_in);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Each tap posts one sign-in request. The button is only disabled after a success, so a
        // tap made while a request is still pending sends another request.
        mTvSignIn.setOnClickListener(v -> HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/signIn",
                RequestParams.getCommonParams(), JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // The page is updated before CheckSignInEvent is posted, so the page shows
                        // signed even if a subscriber reacts to the event first.
                        showSigned(true);
                        ToastUtils.showToast("签到成功");
                        EventBus.getDefault().post(new CheckSignInEvent());
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    @Override
    public void initData() {
        HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/signInfo", RequestParams.getCommonParams(),
                JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // todaySign must be present as a number. A value of 1 shows signed, and
                        // any other value shows not signed with the button enabled.
                        showSigned(data.get("todaySign").getAsInt() == 1);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    private void showSigned(boolean signed) {
        // Callbacks can arrive after the activity has been destroyed, and views are not touched
        // then.
        if (isDestroyed()) return;
        mTvSignState.setText(signed ? R.string.sign_in_state_done : R.string.sign_in_state_none);
        mTvSignIn.setText(signed ? R.string.sign_in_button_done : R.string.sign_in_button);
        // Disabling the button once signed keeps it from sending a second sign-in for today.
        mTvSignIn.setEnabled(!signed);
    }
}
