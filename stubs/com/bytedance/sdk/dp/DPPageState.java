// Stand-in for the ByteDance content (DP) SDK: a page state (the stand-in reports none).
package com.bytedance.sdk.dp;

public enum DPPageState {
}
