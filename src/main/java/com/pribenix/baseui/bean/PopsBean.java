/*
 * Configuration for one pop-up: display limits, time window, priority, position, host pages,
 * timing type, delay and platform list.
 */
package com.pribenix.baseui.bean;

public class PopsBean {
    public int id;
    public int popNumType;//0总弹窗次数（所有内容的topnum），1内容topnum
    public int popNum;//弹窗上限
    public int popDayNum;//时间粒度，单位天
    public String url;//内容url
    public int priority;//优先级，1到5，1最低
    public long startTime;//内容开始时间
    public long endTime;//内容结束时间（包括）
    public String position;//内容位置 bottom（底部） top（顶部） left（左下角） right（右下角）
    public String[] hosts;//页面地址(域名非本地个人页面)
    public int popType;//弹窗类型 0静待弹窗，1延时弹窗，2立即弹窗
    public String timing;//try定制
    public long delaySeconds;//延迟时间 秒
    /**
     * New beans start true; the copy constructor takes the source's value instead.
     */
    public boolean isCommon = true;//是否是一二级的公用弹窗
    public boolean isShowed;//主界面点击取消不再收到消息推送。
    public String page; //平台ID,以逗号分隔，多个 1-安卓 2-IOS
    public String md5;

    /**
     * Copies every field except isShowed, which starts false in the copy. hosts is shared, not
     * cloned, so changing one of its elements shows in both beans.
     */
    public PopsBean(PopsBean popsBean) {
        id = popsBean.id;
        popNumType = popsBean.popNumType;
        popNum = popsBean.popNum;
        popDayNum = popsBean.popDayNum;
        url = popsBean.url;
        priority = popsBean.priority;
        startTime = popsBean.startTime;
        endTime = popsBean.endTime;
        position = popsBean.position;
        hosts = popsBean.hosts;
        popType = popsBean.popType;
        timing = popsBean.timing;
        delaySeconds = popsBean.delaySeconds;
        isCommon = popsBean.isCommon;
        page = popsBean.page;
        md5 = popsBean.md5;
    }
}
