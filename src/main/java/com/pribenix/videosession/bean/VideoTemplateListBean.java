package com.pribenix.videosession.bean;

/**
 * Answer bean of an Api endpoint of the community screens; its fields come with those screens.
 */
public class VideoTemplateListBean {
}
