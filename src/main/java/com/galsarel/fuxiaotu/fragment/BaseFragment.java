/*
 * Runs one lifecycle path for every page: view creation binds the layout's views and then calls
 * the subclass hooks, onPageShow follows the visible hint once a view exists, and teardown calls
 * releaseResources before the views are unbound and drops any EventBus registration when the
 * fragment is destroyed.
 */
package com.galsarel.fuxiaotu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every page: inflates getLayoutId(), binds the hand-written X_ViewBinding through ButterKnife,
 * then runs the hooks in order. Pages hosted in MainActivity's pager get the legacy visible hint.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both fields hold the same Context from onAttach and are null before attach.
     */
    public Context mContext;
    public Context context;
    public Bundle bundle;
    /**
     * Set in onCreateView and nulled after unbinding, so a repeated onDestroyView does not unbind
     * twice.
     */
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    public void initView() {
    }

    public void bindClickListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Called each time the page becomes visible to the user. */
    public void onPageShow() {
    }

    public void releaseResources() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        createPresenter();
        initView();
        bindClickListeners();
        initData();
        loadData();
        // setUserVisibleHint skips onPageShow while getView() is null, so a page marked visible
        // before its view existed gets its call here.
        if (getUserVisibleHint()) onPageShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) onPageShow();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind so subclasses can still reach their bound views while releasing.
        releaseResources();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pages such as DpVideoFragment register in initView; the check lets pages that never
        // registered pass through here.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
