package com.galsarel.fuxiaotu.entry;

/**
 * The answer of the Alipay authorization request; no member is read.
 */
public class GetAliPayBean {
}
