/*
 * Ticket row holder that adds only a slot for the cache download animator, which MyTicketsAdapter
 * hands to DownloadCacheView on each bind.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MyTicketsHolder extends BaseViewHolder {

    public ObjectAnimator animator;

    public MyTicketsHolder(View view) {
        super(view);
    }

}
