/*
 * Describes one previewable image as a URL plus the thumbnail's on-screen bounds, parcelable so it
 * can travel in fragment arguments.
 */
package com.pribenix.baseui.view.widget.zoomimage.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * 预览图片的数据：地址与缩略图在屏幕上的位置
 */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();
}
