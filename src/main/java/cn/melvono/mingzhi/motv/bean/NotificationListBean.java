/*
 * Holds one page of NotificationBean entries with the paging counters, all as public fields.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationListBean implements Serializable {

    /**
     * list : [{"id":"xxx","title":"xxx标题","content":"影院宣传宣传宣传上线啦～","vodNo":"20220805xxx","posterUrl":"xxxx","showTime":"2022-xxx","showTimeStr":"xxx今天","isRead":0,"isExpire":0,"type":1,"order":1},{"id":"xxx","title":"xx标题","content":"影院宣传宣传宣传上线啦～","vodNo":"20220805xxx","posterUrl":"xxxx","showTime":"2022-xxx","showTimeStr":"xxx今天","isRead":0,"isExpire":0,"type":1,"order":2}]
     * size : 1
     * pageSize : 15
     * pageNum : 1
     * pages : 1
     */

    public int size;
    public int pageSize;
    public int pageNum;
    public int pages;
    /**
     * Not in the sample; as an int, it reads 0 when the payload leaves it out.
     */
    public int isEnd;

    public List<NotificationBean> list;
}
