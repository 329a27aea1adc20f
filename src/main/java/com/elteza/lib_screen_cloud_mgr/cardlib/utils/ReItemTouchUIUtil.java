package com.elteza.lib_screen_cloud_mgr.cardlib.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws and resets the visual state of an item view while it is dragged or swiped.
 */
public interface ReItemTouchUIUtil {

    /**
     * Draws the item view below the RecyclerView's other drawings.
     *
     * @param c The canvas which RecyclerView is drawing its children
     * @param recyclerView The RecyclerView the view belongs to.
     * @param view The view which is being dragged by the user or is animating.
     * @param dX The horizontal distance that the user has dragged the view.
     * @param dY The vertical distance that the user has dragged the view.
     * @param actionState The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user or
     * false if it is simply animating back to its original state.
     */
    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
            int actionState, boolean isCurrentlyActive);

    /**
     * Draws the item view over the RecyclerView's other drawings.
     *
     * @param c The canvas which RecyclerView is drawing its children
     * @param recyclerView The RecyclerView the view belongs to.
     * @param view The view which is being dragged by the user or is animating.
     * @param dX The horizontal distance that the user has dragged the view.
     * @param dY The vertical distance that the user has dragged the view.
     * @param actionState The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user or
     * false if it is simply animating back to its original state.
     */
    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
            int actionState, boolean isCurrentlyActive);
    
    /**
     * Called when the view becomes the one being dragged or swiped, before any onDraw or
     * onDrawOver calls for that interaction. Implementations can apply a selected appearance here.
     */
    void onSelected(View view);

    /**
     * Called when the interaction ends and the view's animation has finished. Undo here whatever
     * onSelected or the draw methods changed, because the view may be reused for another item.
     */
    void clearView(View view);
}
