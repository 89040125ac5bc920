/*
 * Declares no fields or methods, so instances carry no data despite the Bean suffix.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RefreshUserInfoBean {
}
