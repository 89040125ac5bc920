package com.galsarel.fuxiaotu.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen a config tag names (FuncConfig.tag, IconConfig.pagTag): a tag of ROUTES starts that
 * activity; any other tag is a main-page tab ("main", "withdraw", "collect", ...) and goes to the host as
 * ChangeMainPageWithTag.
 */
public class RouterUtils {
    public static final Map<String, String> ROUTES = new HashMap<>();

    static {
        String activity = "com.galsarel.fuxiaotu.activity.";
        ROUTES.put("suggestion", activity + "SuggestionActivity");
        ROUTES.put("invite", activity + "InviterActivity");
        ROUTES.put("setting", activity + "SettingActivity");
        ROUTES.put("property", activity + "PropertyActivity");
        ROUTES.put("history", activity + "DramaHistoryActivity");
        ROUTES.put("signIn", activity + "SignInActivity");
        ROUTES.put("collectCard", activity + "CollectCardActivity");
    }

    public static void startActivity(Context context, String tag, Bundle extras) {
        String className = ROUTES.get(tag);
        if (className == null) {
            EventBus.getDefault().post(new ChangeMainPageWithTag(tag));
            return;
        }
        Intent intent = new Intent().setClassName(context, className);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
