/*
 * Empty class; instances carry no data, only their type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class HideAllGuideUiEvent {
}
