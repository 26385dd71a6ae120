/*
 * Groups a viewer's own MoiveFanBean with three lists of the same shape, stars, shots and users,
 * each held in a Data wrapper that adds a showMore flag. All members are plain accessors, and each
 * Data field stays null until set.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class MoiveFanListBean {

    private boolean hasMessage;
    /**
     * MoiveFanBean is written without an import, so it resolves to the class in this package, not
     * to com.jess.arms.bean.MoiveFanBean.
     */
    private MoiveFanBean own;
    private Data stars;
    private Data shots;
    private Data users;

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public MoiveFanBean getOwn() {
        return own;
    }

    public void setOwn(MoiveFanBean own) {
        this.own = own;
    }

    public Data getStars() {
        return stars;
    }

    public void setStars(Data stars) {
        this.stars = stars;
    }

    public Data getShots() {
        return shots;
    }

    public void setShots(Data shots) {
        this.shots = shots;
    }

    public Data getUsers() {
        return users;
    }

    public void setUsers(Data users) {
        this.users = users;
    }

    /**
     * Data is static, so it can be created without a MoiveFanListBean; its list is stored and
     * returned as the same object.
     */
    public static class Data {

        private boolean showMore;
        private List<MoiveFanBean> list;

        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        public List<MoiveFanBean> getList() {
            return list;
        }

        public void setList(List<MoiveFanBean> list) {
            this.list = list;
        }
    }
}
