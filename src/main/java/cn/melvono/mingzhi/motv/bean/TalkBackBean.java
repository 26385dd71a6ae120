/*
 * Holds a list of drawer modules, each with its own list of film ticket items, and reports item
 * types for a multi-type adapter.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心小眼睛回忆
 */

public class TalkBackBean implements Serializable, MultiItemEntity {

    /**
     * Returns 0 for every instance, so each one uses the same row type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
    /**
     * Null until set or deserialized; check it before iterating.
     */
    public List<TalkBackOrderBean> orderBy ;


    /**
     * 各个模块
     */
    public static class TalkBackOrderBean implements MultiItemEntity{

        /**
         * filmDrawerName : 最近活动
         * drawerId : 20185380000130
         * filmDrawerType : 0
         * list : [{"posterUrl":"75325378497","ticketNo":"VAPS0000000000000001","filmName":"薄荷味的早晨"}]
         */

        public String filmDrawerName;
        public int drawerId;
        public int filmDrawerType;
        public List<OrderItemBean> list;
        public int sort;
        public int isShowMore;
        public int total;

        /**
         * Also returns 0, the same type as the outer bean, so the two share one row type if they
         * sit in one list.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Film items do not implement MultiItemEntity and report no item type of their own.
     */
    public static class OrderItemBean{
        /**
         * posterUrl : 75325378497
         * ticketNo : VAPS0000000000000001
         * filmName : 薄荷味的早晨
         */

        public String posterUrl;
        public String ticketNo;
        public String filmName;
        public int skuId;
        public String filmType;
        public int playEnd;

    }
}
