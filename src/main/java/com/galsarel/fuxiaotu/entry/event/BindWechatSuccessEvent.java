/*
 * Empty class; instances hold no data and are told apart only by their type.
 */
package com.galsarel.fuxiaotu.entry.event;

public class BindWechatSuccessEvent {
}
