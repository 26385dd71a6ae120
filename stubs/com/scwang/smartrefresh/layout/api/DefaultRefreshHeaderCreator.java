// Replacement of SmartRefreshLayout 1.x (DefaultRefreshHeaderCreator) for this project.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
