/*
 * Holds data for one film entry: name, image, offline time and price as strings, two boolean flags
 * and an int select value. Strings are stored without parsing, so formatting a price or time is
 * left to the caller.
 */
package com.pribenix.videosession.bean;

public class StarChatContentBean {
    private String filmName;
    private String filmImage;
    private String filmOfflineTime;
    private String filmPrice;
    /**
     * The accessors drop the is prefix: isTag() reads and setTag() writes this field, and the
     * discount flag follows the same pattern.
     */
    private boolean isTag;
    private boolean isDiscounts;//是否打折
    /**
     * Int with default 0; no range is enforced here.
     */
    private int select;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmImage() {
        return filmImage;
    }

    public void setFilmImage(String filmImage) {
        this.filmImage = filmImage;
    }

    public String getFilmOfflineTime() {
        return filmOfflineTime;
    }

    public void setFilmOfflineTime(String filmOfflineTime) {
        this.filmOfflineTime = filmOfflineTime;
    }

    public String getFilmPrice() {
        return filmPrice;
    }

    public void setFilmPrice(String filmPrice) {
        this.filmPrice = filmPrice;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public boolean isDiscounts() {
        return isDiscounts;
    }

    public void setDiscounts(boolean discounts) {
        isDiscounts = discounts;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
