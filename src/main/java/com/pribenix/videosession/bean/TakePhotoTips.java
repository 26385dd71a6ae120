/*
 * One public string field, accessed directly with no getter or setter.
 */
package com.pribenix.videosession.bean;

/**
 * 拍照提示
 */
public class TakePhotoTips {
    public String tipsContent;
}
