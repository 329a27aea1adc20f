/*
 * Singleton facade over the shared Universal Image Loader. Each display call builds fresh options
 * that use one placeholder for loading, an empty URL and failure. Calls differ only in the bitmap
 * displayer, which is plain or circular. The short overloads pass a transparent placeholder, so
 * the view shows nothing until the image arrives.
 */
package com.hospital.cloudbutler.lib_image_loader.app;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片加载（Universal Image Loader，由 ImageConfig.ZYImageLoaderConfig 初始化）
 */
public class ImageLoaderManager {

    /**
     * 透明的默认图：加载中、地址为空、加载失败时显示
     */
    public static final int DEFAULT_IMAGE_RANSPARENT = android.R.color.transparent;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ImageLoaderManager mInstance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return mInstance;
    }

    /**
     * 按原图显示
     */
    public void displayImageForView(ImageView imageView, String url) {
        displayImageForView(imageView, url, DEFAULT_IMAGE_RANSPARENT);
    }

    /**
     * 按原图显示，defaultImage 为加载中、地址为空、加载失败时的图
     */
    public void displayImageForView(ImageView imageView, String url, int defaultImage) {
        // Options passed to displayImage replace the loader's defaults for this call, which is why
        // getOptions turns memory and disk caching on again.
        ImageLoader.getInstance().displayImage(url, imageView, getOptions(defaultImage, new SimpleBitmapDisplayer()));
    }

    /**
     * 显示为圆形
     */
    public void displayImageForCircle(ImageView imageView, String url) {
        displayImageForCircle(imageView, url, DEFAULT_IMAGE_RANSPARENT);
    }

    /**
     * 显示为圆形，defaultImage 为加载中、地址为空、加载失败时的图
     */
    public void displayImageForCircle(ImageView imageView, String url, int defaultImage) {
        // The circular displayer crops the decoded bitmap to a circle when it is shown; the
        // ImageView keeps its rectangular bounds.
        ImageLoader.getInstance().displayImage(url, imageView, getOptions(defaultImage, new CircleBitmapDisplayer()));
    }

    /**
     * Builds a new options object on every call. defaultImage must be a drawable or colour
     * resource id, such as the transparent colour used by default.
     */
    private DisplayImageOptions getOptions(int defaultImage, BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(displayer)
                .build();
    }
}
