/*
 * Carries one scene string, set once through the constructor and read back by getScene.
 */
package com.galsarel.fuxiaotu.entry.event;

public class AddCalendarEvent {
    public String scene;
    public AddCalendarEvent(String scene){
        this.scene=scene;
    }

    public String getScene() {
        return scene;
    }
}
