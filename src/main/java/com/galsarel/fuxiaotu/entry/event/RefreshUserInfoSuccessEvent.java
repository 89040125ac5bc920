/*
 * Empty type; the class itself is the only information carried.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshUserInfoSuccessEvent {
}
