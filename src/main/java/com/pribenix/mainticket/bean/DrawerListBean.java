/*
 * One page of the drawer film list: film entries reuse TicketShowBean.IndexBean, and the total
 * film count is a String.
 */
package com.pribenix.mainticket.bean;

import java.util.List;

/**
 * 描述：电影抽屉
 */
public class DrawerListBean {
    public List<TicketShowBean.IndexBean> list;
    public String totalFilms;
}
