/*
 * Callback that hands over the SessionUserBean of a clicked user header.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.jess.arms.bean.SessionUserBean;

public interface OnHeaderClickCallback {
    void onHeaderClick(SessionUserBean data);
}
