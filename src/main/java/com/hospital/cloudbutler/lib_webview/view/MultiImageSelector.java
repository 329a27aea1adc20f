/*
 * A builder records the limit, the mode and the already chosen paths, and start adds a headless
 * PickFragment to the caller's child fragment manager. That fragment opens the system picker and
 * turns the returned URIs into file paths appended to the chosen list. It then removes itself and
 * calls the parent's onActivityResult with the caller's request code. All settings travel as
 * fragment arguments, so they survive recreation.
 */
package com.hospital.cloudbutler.lib_webview.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 多图选择：用系统相册选图，结果以图片路径列表（key 为 EXTRA_RESULT "select_result"）
 * 交回调用方 Fragment 的 onActivityResult(requestCode, resultCode, data)。
 */
public class MultiImageSelector {

    /**
     * 选择结果（ArrayList&lt;String&gt; 图片路径）在返回 Intent 中的 key
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Modes only decide the limit passed on: single always allows one image.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final String TAG_PICK = "MultiImageSelector.pick";
    private static final int DEFAULT_COUNT = 9;

    /**
     * Used only in multi mode; start passes 1 otherwise.
     */
    private int maxCount = DEFAULT_COUNT;
    private int mode = MODE_SINGLE;
    private ArrayList<String> originList;

    private MultiImageSelector() {
    }

    /**
     * The context is not used; each call returns a fresh builder with default settings.
     */
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * 系统相册里没有拍照入口，拍照由 CamerePhotoPopupWindow 的“拍照”提供
     */
    public MultiImageSelector showCamera(boolean show) {
        // The flag is ignored, and the builder is returned unchanged.
        return this;
    }

    /**
     * 最多可选张数
     */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /**
     * 多选
     */
    public MultiImageSelector multi() {
        mode = MODE_MULTI;
        return this;
    }

    /**
     * 默认已选的图片路径，会包含在结果里
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        originList = images;
        return this;
    }

    /**
     * 打开相册，选择结果交回 fragment.onActivityResult(requestCode, ...)
     */
    public void start(Fragment fragment, int requestCode) {
        PickFragment pickFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putInt(PickFragment.ARG_REQUEST_CODE, requestCode);
        args.putInt(PickFragment.ARG_MAX_COUNT, mode == MODE_MULTI ? maxCount : 1);
        // The list is copied, so later picks never change the caller's list. null becomes an empty
        // list, so the fragment always receives one.
        args.putStringArrayList(PickFragment.ARG_ORIGIN, null == originList ? new ArrayList<String>() : new ArrayList<>(originList));
        pickFragment.setArguments(args);
        // Added under a tag without a view, so the fragment exists only to receive the picker
        // result.
        fragment.getChildFragmentManager().beginTransaction().add(pickFragment, TAG_PICK).commitAllowingStateLoss();
    }

    /**
     * 无界面的子 Fragment：启动系统相册，把返回的图片转成路径后交给父 Fragment
     */
    public static class PickFragment extends Fragment {

        static final String ARG_REQUEST_CODE = "request_code";
        static final String ARG_MAX_COUNT = "max_count";
        static final String ARG_ORIGIN = "origin";
        private static final int REQUEST_PICK = 1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a first creation opens the picker, so recreation does not open it again.
            if (null == savedInstanceState) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getInt(ARG_MAX_COUNT) > 1);
                startActivityForResult(intent, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes pass through untouched.
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Bundle args = getArguments();
            int maxCount = args.getInt(ARG_MAX_COUNT);
            ArrayList<String> result = args.getStringArrayList(ARG_ORIGIN);
            // On cancel or missing data nothing is added, and the original list goes back with the
            // picker's result code.
            if (resultCode == Activity.RESULT_OK && null != data) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                // Multiple picks arrive as ClipData, while a single pick may only set the data
                // URI.
                if (null != clipData) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (null != data.getData()) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    // Example: with 7 original paths and a limit of 9, picking 4 new images adds
                    // the first 2 that resolve. Unresolved or repeated paths take no slot.
                    if (result.size() >= maxCount) {
                        break;
                    }
                    String path = getPath(uri);
                    if (null != path && !result.contains(path)) {
                        result.add(path);
                    }
                }
            }
            Intent resultData = new Intent();
            resultData.putStringArrayListExtra(EXTRA_RESULT, result);
            // The parent is read before removal, because the fragment is detached from it
            // afterwards.
            Fragment target = getParentFragment();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (null != target) {
                // The parent receives its own request code, not REQUEST_PICK.
                target.onActivityResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
            }
        }

        /**
         * 图片的文件路径：file:// 直接取路径，content:// 查媒体库的 DATA 列；取不到时为 null
         */
        private String getPath(Uri uri) {
            if (null == uri) {
                return null;
            }
            // A file URI carries the path directly, so no query is needed.
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                // Content URIs are resolved through the DATA column. Any query error is logged and
                // gives null, so that image is skipped.
                cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, the early return included.
                if (null != cursor) {
                    cursor.close();
                }
            }
            return null;
        }
    }
}
