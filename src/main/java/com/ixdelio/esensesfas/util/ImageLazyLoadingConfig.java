package com.ixdelio.esensesfas.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shared universal-image-loader settings: the loader configuration, the display options and the
 * URIs already shown once (so each fades in only the first time).
 */
public class ImageLazyLoadingConfig {

    public static ImageLoaderConfiguration config;
    public static DisplayImageOptions options;
    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    public static void init(Context context) {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
    }
}
