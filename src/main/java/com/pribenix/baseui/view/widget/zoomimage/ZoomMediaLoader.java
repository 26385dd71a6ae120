/*
 * Holds one process-wide image loader for the preview screens; init can install a custom loader at
 * startup, and if none was set getLoader creates a default Glide-based one on first use and keeps
 * it.
 */
package com.pribenix.baseui.view.widget.zoomimage;

/**
 * 图片预览库的加载器入口，应用启动时设置
 */
public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private ZoomImageLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(ZoomImageLoader loader) {
        this.loader = loader;
    }

    public ZoomImageLoader getLoader() {
        if (loader == null) {
            loader = new ZoomImageLoader();
        }
        return loader;
    }
}
