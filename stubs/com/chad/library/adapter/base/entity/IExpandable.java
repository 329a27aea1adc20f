/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served here),
 * written from the app's calls: an item whose sub-items the adapter inserts after it on expand().
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Unlike the library's IExpandable, this has no getLevel().
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
