/*
 * Wraps a list of FilmOpeningBean items together with an integer continueCount.
 */
package com.jess.arms.bean;

import java.util.List;

public class FilmOpeningListBean {
    public int                continueCount;
    public List<FilmOpeningBean> list;
}
