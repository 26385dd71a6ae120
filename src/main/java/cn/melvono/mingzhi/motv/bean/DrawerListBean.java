/*
 * Drawer film list holding TicketShowBean.IndexBean entries, with the total film count kept as a
 * string.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class DrawerListBean {
    /**
     * list : []
     * totalFilms : 163
     */
    public List<TicketShowBean.IndexBean> list;
    public String totalFilms;
}
