package cn.melvono.mingzhi.motv.bean;

/**
 * 点赞/取消点赞 result: callers read only the envelope's code and message.
 */
public class PremiereCommentLikeBean {
}
