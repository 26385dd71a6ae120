package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Item bean of a community answer declared in Api; its fields come with the community screens.
 */
public class AIPersonInfoBean implements Serializable {
}
