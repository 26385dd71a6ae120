/*
 * Serializable holder for three groups of FilmBean entries: a back item, a play-end item and a
 * list of right-side items. Each FilmBean may carry a SimpleBean with a jump URL and an AlertBean
 * whose buttons are further FilmBeans, so the structure can nest.
 */
package com.pribenix.player2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 评分 实体类
 */

public class ScoreBean implements Serializable {
    public FilmBean backItem;
    public FilmBean playEndItem;
    public List<FilmBean> rightItems;

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to an enclosing
     * ScoreBean, and Java serialization writes that outer object too; it works because ScoreBean
     * is Serializable as well.
     */
    public class FilmBean implements Serializable {
        public boolean isCountDown;
        public int countDown;
        public String icon;
        public String text;
        public String iconSelected;
        public String title;
        public int actionType;
        public SimpleBean simple;
        public AlertBean alert;
        public String countDownTip;
    }

    public class SimpleBean implements Serializable {
        public String jumpUrl;
    }

    public class AlertBean implements Serializable {
        public String content;
        public String cancelText;
        public List<FilmBean> buttons;
        public String title;
    }
}
