package com.galsarel.fuxiaotu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.common.BaseActivity;
import com.galsarel.fuxiaotu.mvp.base.BundleKeys;

/**
 * Shows the page at the BundleKeys.KEY_URL address (user agreement, privacy policy) in a WebView;
 * the page's own title becomes the screen's title.
 */
public class WebActivity extends BaseActivity {
    public WebView mWebView;
    public TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initListener() {
        mWebView = findViewById(R.id.web_view);
        mTvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mTvTitle.setText(view.getTitle());
            }
        });
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra(BundleKeys.KEY_URL));
    }
}
