/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ResetLuckTimeEvent {
}
