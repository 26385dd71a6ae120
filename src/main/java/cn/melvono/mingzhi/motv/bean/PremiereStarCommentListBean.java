/*
 * Wraps a single list of PremiereStarBean entries, the same element type PremiereStarListBean
 * uses, behind a getter and setter.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

/**
 * @描述：首映明星/评论列表 对象
 */
public class PremiereStarCommentListBean {

    private List<PremiereStarBean> list;

    public List<PremiereStarBean> getList() {
        return list;
    }

    public void setList(List<PremiereStarBean> list) {
        this.list = list;
    }

}
