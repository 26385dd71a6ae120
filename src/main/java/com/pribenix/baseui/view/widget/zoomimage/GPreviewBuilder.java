/*
 * Fluent builder that fills an Intent with the extras GPreviewActivity reads and starts it from
 * the given activity. Each setter writes straight into the intent and returns the builder, and
 * start() resolves the target class and launches it.
 */
package com.pribenix.baseui.view.widget.zoomimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.pribenix.baseui.view.widget.zoomimage.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片预览页
 */
public final class GPreviewBuilder {
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity mContext;
    private final Intent intent = new Intent();
    private Class<?> className;

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        this.className = className;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        // Copying into a Parcelable list compiles only because every IThumbViewInfo is Parcelable;
        // a null list throws NullPointerException.
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_DATA, new ArrayList<Parcelable>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setExtraData(String key, String value) {
        // Writes into the same intent, so a key equal to one of the preview keys overwrites that
        // value.
        intent.putExtra(key, value);
        return this;
    }

    public void start() {
        // Without a class set, the default preview activity is used; a subclass can be given to
        // supply its own layout.
        intent.setClass(mContext, className == null ? GPreviewActivity.class : className);
        mContext.startActivity(intent);
        // Suppresses the opening animation.
        mContext.overridePendingTransition(0, 0);
    }
}
