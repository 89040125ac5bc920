/*
 * Holds no fields or methods; any two instances are equivalent.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ContinueVideoEvent {
}
