/*
 * Extends VisibilityItem with an orderBy list of TicketShowBean.IndexBean, and nests DrawerBean,
 * the plain data for one drawer block.
 */
package com.pribenix.mainticket.bean;

import com.pribenix.mainticket.view.VisibilityItem;

import java.io.Serializable;
import java.util.List;

public class SellTicketBean extends VisibilityItem implements Serializable {

    /**
     * Package-private rather than private; Java serialization accepts this because it only needs
     * the field to be static, final and long.
     */
    static final long serialVersionUID = 1L;
    public List<TicketShowBean.IndexBean> orderBy;

    /**
     * Not Serializable itself. Its FILM_DRAWER_TYPE_* codes 100 to 140 equal those on
     * TicketShowBean.IndexBean, so either set can be compared with filmDrawerType.
     */
    public static class DrawerBean {
        // 影视榜单类型参数
        public static final int FILM_DRAWER_TYPE_PREVUE = 100;// 影人预告
        public static final int FILM_DRAWER_TYPE_POSTER = 110;// 主创海报
        public static final int FILM_DRAWER_TYPE_FILMFEST = 120;// 影节版块
        public static final int FILM_DRAWER_TYPE_IMAGE = 130;// 主创影像
        public static final int FILM_DRAWER_TYPE_CARD = 140;// 电影票
        public int total;
        public int couponId;
        public int discountType;
        public int drawerId;
        public int filmDrawerType;
        public ImageBean filmDrawerTopImgInfo;
        public List<DrawerListItemBean> list;
        public String filmDrawerName;
        public int couponType;
        public int isShowMore;//是否显示查看全部入口，1显示
        public String totalFilms;//关联影片列表
        public String activityLabel;
        public String activityLabelText;

        public int usable; //是否显示
        public int count;
    }
}
