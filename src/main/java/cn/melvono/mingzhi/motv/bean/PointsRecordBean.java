/*
 * Holds one page of points records: paging counters plus a list of record items.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class PointsRecordBean {
    public int total;
    public int pageNum;
    public int pageSize;
    public int pages;
    public List<PointsRecordItem> list;

    /**
     * Not static, so an item created with new needs an enclosing PointsRecordBean instance.
     */
    public class PointsRecordItem {
        public String userId;
        public String nickname;
        public int points;
        public int sourceUserId;
        public int operationType;
        public long createTime;
    }
}
