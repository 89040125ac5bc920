/*
 * Empty class with no fields, so an instance carries nothing beyond its type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class CreateNotificationEvent {
}
