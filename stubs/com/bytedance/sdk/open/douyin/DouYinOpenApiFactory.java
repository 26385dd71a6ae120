// Stand-in for the Douyin open SDK in this project: no Douyin app, so init does nothing and every share is refused.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static boolean init(DouYinOpenConfig openConfig) {
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
