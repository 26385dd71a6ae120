// Replacement of SmartRefreshLayout 1.x (RefreshHeader) for this project.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
