/*
 * Declares nothing, so the class type is the only information present.
 */
package com.galsarel.fuxiaotu.entry.event;

public class HideGuideUiEvent {
}
