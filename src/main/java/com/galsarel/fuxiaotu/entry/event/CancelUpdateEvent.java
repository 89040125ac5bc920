/*
 * Has no fields or methods; only the class type conveys meaning.
 */
package com.galsarel.fuxiaotu.entry.event;

public class CancelUpdateEvent {
}
