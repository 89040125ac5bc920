/*
 * Empty type with no state; only the class distinguishes it.
 */
package com.galsarel.fuxiaotu.entry.event;

public class JumpMyFragmentEvent {
}
