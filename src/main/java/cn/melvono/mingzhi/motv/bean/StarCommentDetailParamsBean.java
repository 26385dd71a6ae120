package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

/**
 * u：   	user	 用户TA的
 * comment：评论  点赞 列表 删除回复详情
 * reply：回复（评论）
 */

public class StarCommentDetailParamsBean implements Serializable {
    /**
     * Serializable, so one instance can carry all four values through an Intent or Bundle.
     */
    public String type;//u：   	user	 用户TA的
    public String userId;
    public String commentId;
    public String commentTargetId;//comment：评论  点赞 列表 删除回复详情   reply：回复（评论）
}
