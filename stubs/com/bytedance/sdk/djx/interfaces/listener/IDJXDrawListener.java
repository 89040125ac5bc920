// Stand-in for the ByteDance short-drama (DJX) SDK: drama feed events.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.List;
import java.util.Map;

public abstract class IDJXDrawListener {
    public void onDJXRequestSuccess(List<Map<String, Object>> list) {}

    public void onDJXVideoPlay(Map<String, Object> map) {}
}
