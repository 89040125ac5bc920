/*
 * Has no fields, so the class type is an instance's only content.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshProcessEvent {
}
