// Stand-in for the ByteDance content (DP) SDK's draw video feed: a placeholder page with the video title that fires
// the listener callbacks a player would.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DPWidget extends Fragment implements IDPWidget {
    private IDPDrawListener listener;
    private boolean started;

    public DPWidget() {}

    DPWidget(DPWidgetDrawParams params) {
        this.listener = params.listener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText((CharSequence) extra().get("title"));
        return title;
    }

    /** The feed opens on its first video and plays it. */
    @Override
    public void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        // Unlike the SDK feed, which loads videos over the network and can fail, this stub reports
        // one fixed video at once on first resume and a continue on later ones.
        if (!started) {
            started = true;
            listener.onDPRequestSuccess(Collections.singletonList(extra()));
            listener.onDPPageChange(0, extra());
            listener.onDPVideoPlay(extra());
        } else {
            listener.onDPVideoContinue(extra());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null && started) {
            listener.onDPVideoPause(extra());
        }
    }

    private Map<String, Object> extra() {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", 1L);
        map.put("title", "Video 1");
        return map;
    }
}
