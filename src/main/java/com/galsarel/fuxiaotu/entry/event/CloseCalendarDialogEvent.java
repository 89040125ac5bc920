/*
 * Empty class; the type alone carries meaning, since there are no fields.
 */
package com.galsarel.fuxiaotu.entry.event;

public class CloseCalendarDialogEvent {
}
