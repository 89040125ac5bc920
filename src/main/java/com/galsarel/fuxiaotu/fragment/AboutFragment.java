/*
 * Builds the About screen. It pads the root below the status bar and opens the user agreement or
 * privacy policy in WebActivity, using a URL read from cached launch configuration. The update row
 * answers with a fixed toast, and a fixed version string is shown. All of this happens in
 * initView, while initData and releaseResources do nothing. The view fields are filled by
 * AboutFragment_ViewBinding, so the listeners can only be attached after binding has run.
 */
package com.galsarel.fuxiaotu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.WebActivity;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.mvp.base.BundleKeys;
import com.galsarel.fuxiaotu.util.StatusBarUtils;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

public class AboutFragment extends BaseFragment {
    /**
     * This is the log tag passed to LogUtils.error when the cached configuration cannot be read.
     */
    public final String tag = "AboutFragment";
    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    @BindView(R.id.ll_privacy)
    public LinearLayout llPrivacy;
    @BindView(R.id.ll_check_update)
    public LinearLayout llCheckUpdate;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.tv_version)
    public TextView mTvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView() {
        // Top padding equal to the status bar height moves the content down below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        mClRoot.setPadding(0, statusBarHeight, 0, 0);
        llAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String agreementUrl;
                // Reads the cached feature JSON stored under the key FeatureBean. When nothing is
                // cached, the empty default makes Gson return null, so the next call throws and
                // the catch supplies the fallback.
                String featureList = SpUtils.get("FeatureBean", "");
                try {
                    FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureList, FeatureListBean.class);
                    // The launch config value is itself a JSON string, so it is parsed a second
                    // time into Data before the agreement URL is taken from it.
                    String value = featureListBean.getLaunchConfig().getValue();
                    FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(value, FeatureListBean.LaunchConfig.Data.class);
                    agreementUrl = data.getUserAgreement();
                } catch (Exception e) {
                    LogUtils.error(tag, e.getMessage());
                    agreementUrl = "www.baidu.com";
                }
                // The chosen URL reaches WebActivity under BundleKeys.KEY_URL.
                Bundle bundle = new Bundle();
                bundle.putString(BundleKeys.KEY_URL, agreementUrl);
                startActivity(WebActivity.class, bundle);
            }
        });
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the agreement lookup step by step, including the same fallback, but
                // takes the privacy policy field from Data.
                String privacyUrl;
                String featureList = SpUtils.get("FeatureBean", "");
                try {
                    FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureList, FeatureListBean.class);
                    String value = featureListBean.getLaunchConfig().getValue();
                    FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(value, FeatureListBean.LaunchConfig.Data.class);
                    privacyUrl = data.getPrivacyPolicy();
                } catch (Exception e) {
                    LogUtils.error(tag, e.getMessage());
                    privacyUrl = "www.baidu.com";
                }
                // Passed under the same key as the agreement URL, so WebActivity handles both rows
                // alike.
                Bundle bundle = new Bundle();
                bundle.putString(BundleKeys.KEY_URL, privacyUrl);
                startActivity(WebActivity.class, bundle);
            }
        });
        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed already-latest message; this code performs no version check.
                ToastUtils.showToast("已是最新版本!");
            }
        });
        // The version label is a literal, so changing the shown version means editing it here.
        mTvVersion.setText("V2.3.2");

    }

    @Override
    public void initData() {

    }

    @Override
    public void releaseResources() {

    }
}
