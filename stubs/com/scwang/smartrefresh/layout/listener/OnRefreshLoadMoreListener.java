// Replacement of SmartRefreshLayout 1.x (OnRefreshLoadMoreListener) for this project.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
