package com.galsarel.fuxiaotu.app;

import android.app.Application;
import android.content.Context;

/**
 * The application singleton.
 */
public class MvpApplication extends Application {
    private static MvpApplication instance;

    public static MvpApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
