/*
 * Serializable page of ExpertProductionBean entries with an int end marker.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class ExpertProductionListBean implements Serializable {
    /**
     * Initialized to 0 explicitly, matching the int default.
     */
    private int isEnd = 0;
    private List<ExpertProductionBean> list;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public List<ExpertProductionBean> getList() {
        return list;
    }

    public void setList(List<ExpertProductionBean> list) {
        this.list = list;
    }
}
