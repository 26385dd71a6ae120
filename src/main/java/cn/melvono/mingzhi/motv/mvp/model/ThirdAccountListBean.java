/*
 * Wraps one list of ThirdAccountBean values. getList returns the stored list itself, or null until
 * setList is called.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import java.util.List;

public class ThirdAccountListBean {
    private List<ThirdAccountBean> list;

    public List<ThirdAccountBean> getList() {
        return list;
    }

    public void setList(List<ThirdAccountBean> list) {
        this.list = list;
    }
}
