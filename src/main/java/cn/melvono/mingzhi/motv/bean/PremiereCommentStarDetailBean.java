/*
 * Wraps one list of PremiereStarBean entries; getList returns it uncopied.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

/**
 * 首映主评论列表
 */
public class PremiereCommentStarDetailBean {
    private List<PremiereStarBean> list;

    public List<PremiereStarBean> getList() {
        return list;
    }
}
