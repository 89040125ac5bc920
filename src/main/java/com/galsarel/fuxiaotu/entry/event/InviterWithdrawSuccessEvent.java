/*
 * Has no fields or methods; any two instances hold the same nothing.
 */
package com.galsarel.fuxiaotu.entry.event;

public class InviterWithdrawSuccessEvent {
}
