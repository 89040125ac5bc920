package com.galsarel.fuxiaotu.entry.event;

/**
 * Asks the page with the circle countdown to run (true) or stop (false) it.
 */
public class SwitchCircleCountdownEvent {
    public boolean start;

    public SwitchCircleCountdownEvent(boolean start) {
        this.start = start;
    }
}
