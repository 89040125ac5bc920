/*
 * Carries one int step, set at construction and read through getStep.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ShowGuideUiEvent {
    public int step;

    public ShowGuideUiEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
