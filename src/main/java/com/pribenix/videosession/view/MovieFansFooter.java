package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Load-more footer of the fan community lists; its arrow is set by the list.
 */
public class MovieFansFooter extends ClassicsFooter {

    public MovieFansFooter(Context context) {
        super(context);
    }

    public MovieFansFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
