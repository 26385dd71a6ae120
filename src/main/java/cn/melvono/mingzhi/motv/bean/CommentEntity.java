/*
 * Settings for a comment entry: an extra parameter map, placeholder text, a maximum length and a
 * comment type code.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.HashMap;

public class CommentEntity {
    public HashMap<String, String> params;
    public String placeholder;
    public int maxLength;
    /**
     * 评论分类
     * 0 影讯样片
     */
    public int commentType;
}
