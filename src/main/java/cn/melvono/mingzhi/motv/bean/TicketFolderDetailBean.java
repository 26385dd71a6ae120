/*
 * Describes one ticket folder for a film and the tickets in it, for display in a single multi-type
 * list. The outer bean carries the film, schedule and count fields. It also holds two child lists,
 * one of watch records and one of given-away records, and there is a Bottom marker type. Each of
 * the four types reports a different item type through getItemType: give 0, watch 1, the folder
 * itself 2, Bottom 3. A MultiItemEntity adapter uses that value to pick a layout for each row once
 * these objects are flattened into one list.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TicketFolderDetailBean implements MultiItemEntity {

    /**
     * spuId : 34230882779
     * status : 1  2观看中
     * floatLayerColour : 然而热卖电影
     * availableNum : 4
     * total : 4
     * filmPosterUrl : 75187443768
     * content : MOVIE TICKET
     * filmVersion : 2D LT.AM
     * schedule : 2017-09-20 15:00 星期三
     * unplayableContent : 最晚可入影院时间为 2017-09-20 14:00
     * createTime : 2017-06-06 23:08
     * watchNum : 4
     * watchList : [{"ticketContent":"4张原生代码币电影票","ticketNo":"564270291220789248","createTime":"2017-06-06 23:08","status":1,"statusContent":"未入场","startTime":"2017-09-20 13:49"}]
     * giveNum : 2
     * giveList : [{"ticketContent":"4张原生代码币电影票","ticketNo":"564270291220789248","createTime":"2017-06-06 23:08","profilePhoto":"22","acceptTime":"2017-12-15 10:37"}]
     */

    private String spuId;
    /**
     * Int status code; the sample above lists 1 and 2, with 2 meaning watching. The class checks
     * no value and attaches no meaning to any other number.
     */
    private int status;
    private String floatLayerColour;
    /**
     * Count of tickets still available, stored apart from total. Nothing here keeps availableNum
     * at or below total, so display both exactly as received.
     */
    private int availableNum;
    private int total;
    private String filmPosterUrl;
    private String content;
    private String filmVersion;
    /**
     * Kept as text exactly as received, like createTime; nothing here parses it, so ordering or
     * comparing times needs parsing first.
     */
    private String schedule;
    private String unplayableContent;
    private String createTime;
    private String filmName;
    /**
     * Watch records; null until set or deserialized, so guard before iterating.
     */
    private List<WatchListBean> watchList;
    /**
     * A separate count, not derived from watchList. The two can differ, and setting one never
     * updates the other.
     */
    private int watchNum;
    /**
     * Same as watchNum: independent of giveList's size, and neither is updated when the other is
     * set.
     */
    private int giveNum;
    private List<GiveListBean> giveList;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFloatLayerColour() {
        return floatLayerColour;
    }

    public void setFloatLayerColour(String floatLayerColour) {
        this.floatLayerColour = floatLayerColour;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmVersion() {
        return filmVersion;
    }

    public void setFilmVersion(String filmVersion) {
        this.filmVersion = filmVersion;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getUnplayableContent() {
        return unplayableContent;
    }

    public void setUnplayableContent(String unplayableContent) {
        this.unplayableContent = unplayableContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFilmPosterUrl() {
        return filmPosterUrl;
    }

    public void setFilmPosterUrl(String filmPosterUrl) {
        this.filmPosterUrl = filmPosterUrl;
    }



    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this bean.
     */
    public List<WatchListBean> getWatchList() {
        return watchList;
    }

    public void setWatchList(List<WatchListBean> watchList) {
        this.watchList = watchList;
    }

    /**
     * Returns the stored list itself, the same as getWatchList.
     */
    public List<GiveListBean> getGiveList() {
        return giveList;
    }

    public void setGiveList(List<GiveListBean> giveList) {
        this.giveList = giveList;
    }

    /**
     * Type 2 marks the folder's own row. It must stay different from the 0, 1 and 3 used by the
     * nested types, or two kinds of row would map to the same layout.
     */
    @Override
    public int getItemType() {
        //购票
        return 2;
    }

    /**
     * One ticket that can be watched. Because it is its own MultiItemEntity, it can sit in the
     * same adapter list as its parent folder.
     */
    public static class WatchListBean implements  MultiItemEntity{
        /**
         * ticketContent : 4张原生代码币电影票
         * ticketNo : 564270291220789248
         * createTime : 2017-06-06 23:08
         * status : 1
         * statusContent : 未入场
         * startTime : 2017-09-20 13:49
         */

        private String ticketContent;
        private String ticketNo;
        private String createTime;
        /**
         * Int status paired with statusContent as display text; the setters are independent and do
         * not keep the two in step.
         */
        private int status;
        private String statusContent;
        /**
         * Start time stored as text, like createTime, with no parsing here.
         */
        private String startTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusContent() {
            return statusContent;
        }

        public void setStatusContent(String statusContent) {
            this.statusContent = statusContent;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTicketContent() {
            return ticketContent;
        }

        public void setTicketContent(String ticketContent) {
            this.ticketContent = ticketContent;
        }

        /**
         * Type 1 gives watch records their own layout.
         */
        @Override
        public int getItemType() {
            //观看
            return 1;
        }
    }

    /**
     * One ticket given to another user, with the receiver's name and photo fields and the time it
     * was accepted.
     */
    public static class GiveListBean implements MultiItemEntity{
        /**
         * ticketContent : 4张原生代码币电影票
         * ticketNo : 564270291220789248
         * createTime : 2017-06-06 23:08
         * profilePhoto : 22
         * acceptTime : 2017-12-15 10:37
         * profilePhto : 33
         */

        private String ticketContent;
        private String ticketNo;
        private String createTime;
        private String acceptUser;
        /**
         * profilePhoto and profilePhto are two distinct fields, each with its own getter and
         * setter. Setting one leaves the other unchanged, so read whichever one the response
         * fills.
         */
        private String profilePhoto;
        private String profilePhto;
        private String acceptTime;

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptUser() {
            return acceptUser;
        }

        public void setAcceptUser(String acceptUser) {
            this.acceptUser = acceptUser;
        }

        public String getProfilePhto() {
            return profilePhto;
        }

        public void setProfilePhto(String profilePhto) {
            this.profilePhto = profilePhto;
        }

        public String getTicketContent() {
            return ticketContent;
        }

        public void setTicketContent(String ticketContent) {
            this.ticketContent = ticketContent;
        }

        /**
         * Type 0 gives give records their own layout.
         */
        @Override
        public int getItemType() {
            //赠送
            return 0;
        }
    }

    /**
     * Carries no fields; it exists only to report type 3, so a footer row can take a place in the
     * same list as the other types.
     */
    public static class Bottom implements  MultiItemEntity{
        @Override
        public int getItemType() {
            //底部
            return 3;
        }
    }



}
