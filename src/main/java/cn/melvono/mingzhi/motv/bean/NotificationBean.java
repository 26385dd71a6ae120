/*
 * Serializable, so one notification can be put whole into an Intent or Bundle; every field is
 * public and can be changed.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

/**
 * One notification of NotificationListBean's list.
 */
public class NotificationBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public String vodNo;
    public String posterUrl;
    public String showTime;
    public String showTimeStr;
    public int isRead;
    public int isExpire;
    public int type;
    public int order;
}
