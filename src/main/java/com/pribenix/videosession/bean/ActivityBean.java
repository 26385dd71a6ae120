/*
 * Public mutable holder pairing an int type with title and icon strings.
 */
package com.pribenix.videosession.bean;

public class ActivityBean {
    public int type;
    public String title;
    public String icon;
}
