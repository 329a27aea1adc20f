/*
 * Supplies PictureSelector with a Glide-backed image engine, reached through a lazily created
 * singleton. Plain and grid images load straight into the ImageView, folder covers are cropped
 * small and given rounded corners, and preview images are measured first. Long images go to
 * SubsamplingScaleImageView and the rest to the normal ImageView, while the optional completion
 * callback shows and hides a loading indicator around the request.
 */
package com.hospital.lib_common_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册/相机（PictureSelector）用到的引擎
 */
public class CamersUtils {

    /**
     * PictureSelector的Glide图片加载引擎
     */
    public static class GlideEngine implements ImageEngine {

        private static GlideEngine instance;

        private GlideEngine() {
        }

        public static GlideEngine createGlideEngine() {
            // Double-checked creation: the outer null check skips locking once the instance
            // exists, and the inner check stops a second thread from creating another one after
            // waiting on the lock.
            if (null == instance) {
                synchronized (GlideEngine.class) {
                    if (null == instance) {
                        instance = new GlideEngine();
                    }
                }
            }
            return instance;
        }

        /**
         * 加载图片
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * 加载预览大图，长图交给SubsamplingScaleImageView显示
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                              final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            // Loads as a Bitmap so its width and height can be measured before deciding which view
            // shows it.
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The callback may be null; each loading hook checks it before use.
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Loading is hidden before the null check, so the spinner ends even when the
                    // resource is null.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource != null) {
                        // Only one of the two views is visible afterwards: the long-image view for
                        // long images, the plain ImageView otherwise.
                        boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                        if (eqLongImage) {
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // Starts the long image with scale 0, centre (0, 0) and orientation 0;
                            // the cached bitmap source uses the Glide result directly.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                }
            });
        }

        /**
         * 加载相册目录封面（圆角）
         */
        @Override
        public void loadFolderImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
            // Requests 180x180 and then sizeMultiplier 0.5, so the decoded cover is roughly 90x90
            // pixels.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f)
                    .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // Corner radius is in pixels, 8 regardless of screen density.
                            circularBitmapDrawable.setCornerRadius(8);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        /**
         * 加载图片列表的缩略图
         */
        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Grid thumbnails are center-cropped to 200x200 with the library's placeholder shown
            // while loading.
            Glide.with(context).load(url).override(200, 200).centerCrop()
                    .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                    .into(imageView);
        }
    }
}
