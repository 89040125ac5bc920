/*
 * Empty type with no state; any two instances are equivalent.
 */
package com.galsarel.fuxiaotu.entry.event;

public class SdkInitSuccess {
}
