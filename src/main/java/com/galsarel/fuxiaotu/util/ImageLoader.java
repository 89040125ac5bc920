package com.galsarel.fuxiaotu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a remote image into a view through Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url) || ContextUtil.isInvalid(context)) return;
        Glide.with(context).load(url).into(imageView);
    }
}
