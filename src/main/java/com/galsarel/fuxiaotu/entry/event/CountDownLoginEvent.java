/*
 * Declares no state; only the class type distinguishes it.
 */
package com.galsarel.fuxiaotu.entry.event;

public class CountDownLoginEvent {
}
