/*
 * Contract for setting up a pull-zoom header from the view's styled attributes.
 */
package com.pribenix.mainticket.view.pullzoom;

import android.content.res.TypedArray;

public interface IPullZoom {

    /**
     * init header
     */
    void initHeader(TypedArray attributes);

}
