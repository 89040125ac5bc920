/*
 * Declares no fields or methods; instances are identical apart from identity.
 */
package com.galsarel.fuxiaotu.entry.event;

public class GetFeatureSuccessEvent {
}
