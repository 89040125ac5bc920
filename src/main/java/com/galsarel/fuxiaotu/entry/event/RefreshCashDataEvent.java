/*
 * Declares no state; the type alone carries meaning.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshCashDataEvent {
}
