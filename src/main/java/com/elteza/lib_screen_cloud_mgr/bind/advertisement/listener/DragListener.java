package com.elteza.lib_screen_cloud_mgr.bind.advertisement.listener;

/**
 * Callback pair for drag handling: dragState reports whether a drag is in progress, deleteState
 * whether the delete button is pressed during it.
 */
public
interface DragListener {


    /**
     * 是否处于拖拽状态
     *
     * @param isDrag 是否处于拖拽状态
     */
    void dragState(boolean isDrag);


    /**
     * 是否按下了删除按钮
     *
     * @param isDeleteDrag 是否按下了删除按钮
     */
    void deleteState(boolean isDeleteDrag);
}
