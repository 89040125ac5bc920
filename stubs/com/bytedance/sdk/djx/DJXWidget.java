// Stand-in for the ByteDance short-drama (DJX) SDK's player widgets: a placeholder page with the drama title (and, on
// a drama page, the playing episode and a next-episode button) that fires the listener and unlock callbacks a player
// would.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXRewardAdResult;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DJXWidget extends Fragment implements IDJXWidget {
    private DJXDrama drama;
    private int episode;
    // A drama page has a detail config; the drama feed has a draw listener.
    private DJXDramaDetailConfig detailConfig;
    private IDJXDrawListener drawListener;
    private int unlockedTo;
    private boolean started;
    private boolean playing;
    private TextView title;

    static DJXWidget detail(DJXWidgetDramaDetailParams params) {
        DJXWidget widget = new DJXWidget();
        widget.drama = new DJXDrama(params.getDramaId(), "Drama " + params.getDramaId());
        widget.episode = Math.max(params.getIndex(), 1);
        widget.detailConfig = params.getDetailConfig();
        return widget;
    }

    static DJXWidget draw(DJXWidgetDrawParams params) {
        DJXWidget widget = new DJXWidget();
        // The feed opens on its first drama.
        widget.drama = new DJXDrama(1, "Drama 1");
        widget.episode = 1;
        widget.drawListener = params.getListener();
        return widget;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        title = new TextView(inflater.getContext());
        title.setText(drama == null ? "" : drama.title);
        page.addView(title);
        if (detailConfig != null) {
            Button next = new Button(inflater.getContext());
            next.setText("下一集");
            next.setOnClickListener(v -> {
                episode++;
                playing = false;
                play();
            });
            page.addView(next);
        }
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page the system re-created without its params has nothing to play.
        if (drama == null) {
            return;
        }
        if (!started) {
            started = true;
            if (drawListener != null) {
                drawListener.onDJXRequestSuccess(Collections.singletonList(extra()));
            } else if (dramaListener() != null) {
                dramaListener().onDJXRequestSuccess(Collections.singletonList(extra()));
            }
            play();
        } else if (playing && dramaListener() != null) {
            dramaListener().onDJXVideoContinue(extra());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playing && dramaListener() != null) {
            dramaListener().onDJXVideoPause(extra());
        }
    }

    /** Plays the current episode, first asking the app to unlock it when it is past the free ones. */
    private void play() {
        if (drawListener != null) {
            playing = true;
            drawListener.onDJXVideoPlay(extra());
            return;
        }
        IDJXDramaUnlockListener unlockListener = detailConfig == null ? null : detailConfig.getUnlockListener();
        if (unlockListener != null && episode > detailConfig.getFreeSet() && episode > unlockedTo) {
            unlockListener.unlockFlowStart(drama, unlockInfo -> {
                // The stand-in's own ad (common mode) is watched at once; in specific mode the app
                // shows its ad and reports the reward through the custom-ad callback.
                if (detailConfig.getMode() == DJXDramaUnlockAdMode.MODE_COMMON) {
                    unlock(unlockListener, unlockInfo.getLockSet());
                    return;
                }
                unlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                    @Override
                    public void onShow(String ecpm) {}

                    @Override
                    public void onRewardVerify(DJXRewardAdResult result) {
                        if (result.isRewardVerify()) {
                            unlock(unlockListener, unlockInfo.getLockSet());
                        }
                    }
                });
            }, extra());
            return;
        }
        playing = true;
        title.setText(drama.title + " 第" + episode + "集");
        if (dramaListener() != null) {
            dramaListener().onDJXVideoPlay(extra());
        }
    }

    private void unlock(IDJXDramaUnlockListener unlockListener, int lockSet) {
        // A second report for the same unlock changes nothing.
        if (episode <= unlockedTo) {
            return;
        }
        unlockedTo = episode + Math.max(lockSet, 1) - 1;
        unlockListener.unlockFlowEnd(drama, null, extra());
        play();
    }

    private IDJXDramaListener dramaListener() {
        return detailConfig == null ? null : detailConfig.getListener();
    }

    private Map<String, Object> extra() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", episode);
        return map;
    }
}
