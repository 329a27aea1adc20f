/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served here), written
 * from the app's calls: the refresh container as the app's code sees it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Whether pulling up at the end of the content loads more (on once a load-more listener is set). */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end starts loading at once instead of after a full pull-up. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /** Starts a refresh as if pulled down; false if one is already running. */
    boolean autoRefresh();
}
