/*
 * Configures the global Universal Image Loader once. The default display options cache in memory
 * and on disk. The loader itself uses a bounded disk cache with MD5-named files and runs queued
 * tasks last-in-first-out.
 */
package com.hospital.cloudbutler.lib_image_loader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载配置
 */
public class ImageConfig {

    /**
     * 磁盘缓存大小 50M
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Universal Image Loader 的全局配置，Application 启动时初始化一次
     */
    public static class ZYImageLoaderConfig {

        public static void init(Context context) {
            // These defaults apply to any displayImage call that passes no options of its own.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // Uses the application context so the singleton loader holds no activity. Threads run
            // two steps below normal priority, and LIFO means the newest requests are loaded
            // first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(DISK_CACHE_SIZE)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
            // Must run before any displayImage call, because ImageLoader cannot be used until it
            // has a configuration.
            ImageLoader.getInstance().init(config);
        }
    }
}
