/*
 * Empty class; instances hold no data, only their type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class SplashRenderFailureEvent {
}
