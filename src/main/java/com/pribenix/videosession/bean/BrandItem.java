/*
 * Serializable, getter-only record of one hall entry. Prices are strings, so they are shown as
 * given rather than computed, and selection is an int flag rather than a boolean.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌影厅：价格、活动、是否选中
 */
public class BrandItem implements Serializable {

    private int hallId;
    private String hallName;
    private String logoUrl;
    private String adOwnerName;
    private String realPrice;
    private String basePrice;
    private int scheduleId;
    private int selected;
    /**
     * A list of ActivityBean that stays null when none was supplied, so callers check it before
     * iterating.
     */
    private List<ActivityBean> activities;

    public int getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAdOwnerName() {
        return adOwnerName;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getSelected() {
        return selected;
    }

    public List<ActivityBean> getActivities() {
        return activities;
    }
}
