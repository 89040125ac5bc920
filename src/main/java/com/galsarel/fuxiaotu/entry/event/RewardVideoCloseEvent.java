/*
 * Has no members; the type itself is the whole content.
 */
package com.galsarel.fuxiaotu.entry.event;

public class RewardVideoCloseEvent {
}
