package com.hospital.cloudbutler.lib_commin_ui.camera;

/**
 * 图片删除监听
 */
public interface OnItemDeleteClickListener {

    /**
     * @param path 被删除图片的路径
     */
    void onItemDeleteClick(String path);
}
