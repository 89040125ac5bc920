/*
 * Holds no fields or methods; instances differ only by identity.
 */
package com.galsarel.fuxiaotu.entry.event;

public class PauseVideoEvent {
}
