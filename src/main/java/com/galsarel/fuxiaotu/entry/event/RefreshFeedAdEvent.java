/*
 * Empty class with no members; all instances are interchangeable.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshFeedAdEvent {
}
