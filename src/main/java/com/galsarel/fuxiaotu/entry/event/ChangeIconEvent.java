/*
 * Empty type with no state, so every instance is interchangeable with any other.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ChangeIconEvent {
}
