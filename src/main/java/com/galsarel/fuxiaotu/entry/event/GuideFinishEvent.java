/*
 * Carries one hasGetReward flag; the no-argument constructor leaves it false.
 */
package com.galsarel.fuxiaotu.entry.event;

public class GuideFinishEvent {
    public boolean hasGetReward;

    public GuideFinishEvent(boolean hasGetReward) {
        this.hasGetReward = hasGetReward;
    }

    public boolean isHasGetReward() {
        return hasGetReward;
    }

    public GuideFinishEvent() {
    }
}
