package com.galsarel.fuxiaotu.activity;

import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.common.BaseActivity;

/**
 * Bill details page, opened from the withdraw page's record entry. Nothing in the app describes its content, so it is a titled page with back.
 */
public class PropertyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void initListener() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_property_title);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
