// Replacement of SmartRefreshLayout 1.x (DensityUtil) for this project: dp to px.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
