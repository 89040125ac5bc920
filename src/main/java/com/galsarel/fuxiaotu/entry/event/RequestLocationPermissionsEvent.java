/*
 * Empty class; only its type conveys anything.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RequestLocationPermissionsEvent {
}
