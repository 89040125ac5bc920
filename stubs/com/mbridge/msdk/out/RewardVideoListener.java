// Stand-in for the Mintegral ad SDK: its rewarded video listener, which the app only names.
package com.mbridge.msdk.out;

public interface RewardVideoListener {
}
