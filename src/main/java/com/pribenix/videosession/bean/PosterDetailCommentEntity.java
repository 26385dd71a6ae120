/*
 * Plain public-field holder; params stays null unless assigned.
 */
package com.pribenix.videosession.bean;

import java.util.HashMap;

public class PosterDetailCommentEntity {
    public int commentType;//评论类型
    public String placeholder;//输入框默认文字
    public int maxLength;//评论内容上限
    public HashMap<String,String> params;//其他业务参数
}
