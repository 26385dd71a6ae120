/*
 * Serializable holder of an image string and an integer index, each with a plain getter and
 * setter, so the pair can be passed wherever a Serializable is accepted.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * Bean of the community screens (topics, posts, comments, in-movie photos).
 */
public class AIPersonInfoBean implements Serializable {
    private String personImg;
    private int personIndex;

    public String getPersonImg() {
        return personImg;
    }

    public void setPersonImg(String personImg) {
        this.personImg = personImg;
    }

    public int getPersonIndex() {
        return personIndex;
    }

    public void setPersonIndex(int personIndex) {
        this.personIndex = personIndex;
    }
}
