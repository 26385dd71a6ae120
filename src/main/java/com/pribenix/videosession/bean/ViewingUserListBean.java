package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 正在观看的用户列表
 */
public class ViewingUserListBean implements Serializable {
}
