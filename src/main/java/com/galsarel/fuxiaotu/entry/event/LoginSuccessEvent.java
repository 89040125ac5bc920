/*
 * Empty class; its type is the only thing an instance conveys.
 */
package com.galsarel.fuxiaotu.entry.event;

public class LoginSuccessEvent {
}
