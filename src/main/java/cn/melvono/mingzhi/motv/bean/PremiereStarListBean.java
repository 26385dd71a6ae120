/*
 * Groups two PremiereStarBean lists, list and newList, with the activity details in a
 * PremiereActivityBean. Each getter returns the stored reference, or null if it was never set.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

/**
 * @描述：首映明星列表对象
 */
public class PremiereStarListBean {
    private List<PremiereStarBean> list;

    private List<PremiereStarBean> newList;

    private PremiereActivityBean object;

    public PremiereActivityBean getObject() {
        return object;
    }

    public void setObject(PremiereActivityBean object) {
        this.object = object;
    }

    public List<PremiereStarBean> getList() {

        return list;
    }

    public void setList(List<PremiereStarBean> list) {
        this.list = list;
    }


    /**
     * Kept separate from list; nothing here merges or orders the two.
     */
    public List<PremiereStarBean> getNewList() {
        return newList;
    }

    public void setNewList(List<PremiereStarBean> newList) {
        this.newList = newList;
    }
}
