/*
 * Declares no fields or methods, so the type itself is the only information an instance carries.
 */
package com.galsarel.fuxiaotu.entry.event;

public class AddWidgetEvent {
}
