// Replacement of SmartRefreshLayout 1.x (RefreshFooter) for this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    default boolean setNoMoreData(boolean noMoreData) { return false; }
}
