/*
 * Drives every screen's creation in a fixed order: layout, view binding, then the three hooks. On
 * destroy it releases the EventBus registration and the ButterKnife binding. Subclasses override
 * only the hooks they need.
 */
package com.galsarel.fuxiaotu.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: sets getLayoutId(), binds the X_ViewBinding through ButterKnife, then runs
 * initPresenter, initListener and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate. It is null before that, so subclasses must not read
     * it from field initializers.
     */
    public Context mContext;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        // The hooks run in this order. Subclasses rely on it, as DramaHistoryActivity does when
        // its initData uses the presenter and the adapter built in the two earlier hooks.
        initPresenter();
        initListener();
        initData();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // The check lets screens that never registered with EventBus pass through without an
        // unregister call.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // unbinder stays null if onCreate did not reach the bind call.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
