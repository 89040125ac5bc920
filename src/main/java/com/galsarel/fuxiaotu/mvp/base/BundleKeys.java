package com.galsarel.fuxiaotu.mvp.base;

/**
 * Keys of the extras the screens pass each other.
 */
public class BundleKeys {
    /** The page WebActivity opens. */
    public static final String KEY_URL = "url";
}
