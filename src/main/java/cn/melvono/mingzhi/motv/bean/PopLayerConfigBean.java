/*
 * Holds a list of entries, each with an id, a count, two URLs and start and end times stored as
 * longs.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class PopLayerConfigBean {
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String count;
        public String url;
        public String bsUrl;
        public long startTime;
        public long endTime;
    }
}
