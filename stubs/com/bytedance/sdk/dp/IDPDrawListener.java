// Stand-in for the ByteDance content (DP) SDK: draw video feed events.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Draw feed callbacks, each with an empty default body, so a subclass overrides only what it
 * needs; onCreateQuizView gives null unless overridden.
 */
public abstract class IDPDrawListener {
    public void onDPRefreshFinish() {}

    public void onDPListDataChange(Map<String, Object> map) {}

    public void onDPSeekTo(int position, long time) {}

    public void onDPPageChange(int position) {}

    public void onDPPageChange(int position, Map<String, Object> map) {}

    public void onDPPageStateChanged(DPPageState state) {}

    public void onDPVideoPlay(Map<String, Object> map) {}

    public void onDPVideoPause(Map<String, Object> map) {}

    public void onDPVideoContinue(Map<String, Object> map) {}

    public void onDPVideoCompletion(Map<String, Object> map) {}

    public void onDPVideoOver(Map<String, Object> map) {}

    public void onDPClose() {}

    public void onDPReportResult(boolean success) {}

    public void onDPReportResult(boolean success, Map<String, Object> map) {}

    public void onDPRequestStart(Map<String, Object> map) {}

    public void onDPRequestSuccess(List<Map<String, Object>> list) {}

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {}

    public void onDPClickAvatar(Map<String, Object> map) {}

    public void onDPClickAuthorName(Map<String, Object> map) {}

    public void onDPClickComment(Map<String, Object> map) {}

    public void onDPClickLike(boolean isLike, Map<String, Object> map) {}

    public void onDPClickShare(Map<String, Object> map) {}

    public void onChannelTabChange(int channelType) {}

    public void onDurationChange(long current) {}

    public View onCreateQuizView(ViewGroup container) {
        return null;
    }

    public void onQuizBindData(View view, List<String> options, int answerIndex, int position, IDPQuizHandler handler,
            Map<String, Object> map) {}
}
