/*
 * Pairs an empty flag with an optional viewing user; the two are set separately, so nothing keeps
 * empty true exactly when the user is null.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

public class SeatViewBean {

    private boolean empty;
    private SessionUserBean viewingUserBean;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public SessionUserBean getViewingUserBean() {
        return viewingUserBean;
    }

    public void setViewingUserBean(SessionUserBean viewingUserBean) {
        this.viewingUserBean = viewingUserBean;
    }
}
