/*
 * Java-serializable tree for a personal-center screen. It holds navigation groups, each a type
 * plus button entries, and a list of key/value asset entries with URLs. Both top-level lists and
 * each group's data list start empty rather than null on construction.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalCenterBean implements Serializable {
    public List<NavigationBean> navigationList = new ArrayList<>();
    public List<AssetsBean> assets = new ArrayList<>();

    static public class NavigationBean implements Serializable {
        public int type;
        public List<ButtonInfo> data = new ArrayList<>();
    }

    static public class ButtonInfo implements Serializable {
        public String ico;
        public int localIcon;
        public String title;
        public String url;
        public StatData statData;
        /**
         * Not initialized, unlike the lists above, so it stays null until assigned.
         */
        public List<ViewBean> viewList;
    }

    static public class StatData implements Serializable {
        public String start;
        public String end;
        public String type;
        public String event;
    }

    static public class ViewBean implements Serializable {
        public String spuId;
        public String ticketNo;
        public String filmName;
        public String filmImgHor;

        /**
         * Numeric here, while the other ids in this class are strings.
         */
        public long filmId;
        public int skuId;
    }

    static public class AssetsBean implements Serializable {
        public String url;
        public String key;
        public String val;
    }
}
