package cn.melvono.mingzhi.motv.bean;

import java.util.List;

/**
 * One page of my orders (/order/flow/flowList); isEnd is 1 on the last page.
 */
public class OrderListBean {

    public int isEnd;
    private List<OrderBean> listData;

    public List<OrderBean> getListData() {
        return listData;
    }
}
