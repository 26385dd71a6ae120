/*
 * Holds the context and picture list that NineGridView reads directly through package access. A
 * tap on a cell index opens an ImageDialog with that entry's big-picture URL.
 */
package com.pribenix.videosession.view.ninegridview;

import android.content.Context;

import com.pribenix.baseui.view.widget.dialog.ImageDialog;

import java.util.List;

/**
 * The pictures of a post; a tap opens the large picture.
 */
public class NineGridViewClickAdapter {
    final Context context;
    final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    void onImageItemClick(int index) {
        new ImageDialog(context, imageInfo.get(index).getBigImageUrl()).show();
    }
}
