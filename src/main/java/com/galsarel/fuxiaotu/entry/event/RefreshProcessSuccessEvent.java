/*
 * Declares nothing; instances carry no data beyond their type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshProcessSuccessEvent {
}
