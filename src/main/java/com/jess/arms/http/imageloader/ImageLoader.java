package com.jess.arms.http.imageloader;

/**
 * The framework's image loader, one per app (AppComponent.imageLoader()). Screens receive it
 * injected; the images themselves are loaded through ImageLoadProxy.
 */
public final class ImageLoader {
}
