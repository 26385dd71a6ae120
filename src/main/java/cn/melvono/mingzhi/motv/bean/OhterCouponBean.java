/*
 * Holds a list of prize entries from other sources with an isEnd paging flag, all as public
 * fields.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class OhterCouponBean {

    /**
     * list : [{"id":"40fed2e5617947597214f282d9f09389","code":"OR202208182171","prizeName":"活动名1","sourceName":"xx来源","startTime":"2022-08-19 00:00:00","endTime":"2022-08-19 00:00:00","status":1,"createTime":"2022-08-24 14:37:56","targetUrl":""},{"id":"cf4c0dd5434221caa127d69a0be2fb6c","code":"OR202208181445","prizeName":"活动活动活动活动活动活动活动活动活动活动活动活动活动活动活动","sourceName":"","startTime":"2022-08-26 00:00:00","endTime":"2022-08-26 00:00:00","status":0,"createTime":"2022-08-29 14:41:49","targetUrl":""}]
     */


    public int isEnd;
    /**
     * Null when absent; the sample holds two entries.
     */
    public List<OtherDataBean> list;

    public static class OtherDataBean {

        /**
         * id : 40fed2e5617947597214f282d9f09389
         * code : OR202208182171
         * prizeName : 活动名1
         * sourceName : xx来源
         * startTime : 2022-08-19 00:00:00
         * endTime : 2022-08-19 00:00:00
         * status : 1
         * createTime : 2022-08-24 14:37:56
         * targetUrl :
         */

        public String id;
        public String code;
        public String prizeName;
        public String sourceName;
        /**
         * Start, end and create times are strings in the sample's yyyy-MM-dd HH:mm:ss form and are
         * not parsed here.
         */
        public String startTime;
        public String endTime;
        /**
         * Status code; the sample shows 1 and 0, whose meanings are not defined here.
         */
        public int status;
        public String createTime;
        /**
         * Empty in both sample entries.
         */
        public String targetUrl;
    }
}
