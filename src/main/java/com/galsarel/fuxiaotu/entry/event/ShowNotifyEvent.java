/*
 * Declares nothing, so instances differ only by their type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ShowNotifyEvent {
}
