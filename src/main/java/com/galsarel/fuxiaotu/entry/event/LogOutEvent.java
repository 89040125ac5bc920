/*
 * Declares no members, so an instance carries no data.
 */
package com.galsarel.fuxiaotu.entry.event;

public class LogOutEvent {
}
