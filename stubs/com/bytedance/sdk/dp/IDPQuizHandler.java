// Stand-in for the ByteDance content (DP) SDK: answers a quiz card (the stand-in shows none).
package com.bytedance.sdk.dp;

public interface IDPQuizHandler {
}
