/*
 * Models a ticket's detail screen as entries for a multi-type list. It covers the ticket with its
 * film (SkuInfoBean), the viewing sessions (WatchListBean) and the gift records (GiveListBean).
 * Each gift record expands into its individual gifted tickets (GiveListDetailBean). getItemType
 * tells the adapter which row to draw: 3 for the ticket, 2 for a session, 0 for a gift record and
 * 1 for a gifted ticket. Counts, status codes and times arrive already computed as ints and
 * display strings; nothing here derives or checks them.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GiveTicketDetailBean implements MultiItemEntity {

    /**
     * giveList : [{"giveCode":"gc0921222716801011","skuId":220,"giveTime":"2021-09-21 22:27","channel":"链接分享","total":2,"accept":2,"statusContent":"已领完","details":[{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""},{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""}]},{"giveCode":"gc0921222735193560","skuId":220,"giveTime":"2021-09-21 22:27","channel":"二维码分享","total":2,"accept":0,"statusContent":"待领完 ","details":[{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""},{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""}]}]
     * availableNum : 1
     * watchNum : 0
     * giveNum : 2
     * playProgress : 3
     * ticketNo : Fp0921222716815180
     * source : 1
     * skuInfo : {"spuId":"","skuId":200,"filmName":"测试影片11","filmVersion":">2D/3D</M4A ","schedule":"3月3日/3月23日","filmLength":123,"filmPosterUrl":""}
     * status : 2
     * watchList : [{"startTime":"3月3日 01:15","status":2},{"startTime":"3月3日 21:15","status":1},{"startTime":"3月3日 06:15","status":3},{"startTime":"3月4日 01:15","status":1},{"startTime":"3月4日 06:15","status":1}]
     */
    private int total;//观影总数,包含赠送的片票播放总次数
    /**
     * Ticket number; each gifted ticket in the details also carries a ticketNo, which in the
     * sample repeats this value.
     */
    private String ticketNo;
    /**
     * Source code of the ticket; its values are not defined in this class.
     */
    private int source;
    private SkuInfoBean skuInfo;
    /**
     * Ticket status as an int code, separate from WatchListBean.status, which rates single
     * sessions.
     */
    private int status;
    private int availableNum; //可用张数
    private int watchNum;//自己可观看的次数
    private int giveNum;//赠送张数
    private boolean cacheFlag;//是否有缓存
    private int playProgress; //是否有播放进度 0=未播放  1=已播放-播放进度未到15%   2=已播放-播放进度15% ~ 85%   3=已播放-播放进度大于等于85%

    /**
     * Sessions shown as type-2 rows; null when absent.
     */
    private List<WatchListBean> watchList;
    /**
     * Gift records shown as type-0 rows; null when absent, so callers must check before iterating.
     */
    private List<GiveListBean> giveList;


    /**
     * Boolean getter with the is prefix; reads false until set.
     */
    public boolean isCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(boolean cacheFlag) {
        this.cacheFlag = cacheFlag;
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

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public SkuInfoBean getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(SkuInfoBean skuInfo) {
        this.skuInfo = skuInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WatchListBean> getWatchList() {
        return watchList;
    }

    public void setWatchList(List<WatchListBean> watchList) {
        this.watchList = watchList;
    }

    public List<GiveListBean> getGiveList() {
        return giveList;
    }

    public void setGiveList(List<GiveListBean> giveList) {
        this.giveList = giveList;
    }

    /**
     * 3 keeps the ticket row apart from the 0, 1 and 2 used by the nested row classes; changing it
     * means changing whatever mapping reads these values.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * Film and schedule info for the ticket; a plain holder, not a list row, so it has no item
     * type.
     */
    public static class SkuInfoBean {
        /**
         * spuId :
         * skuId : 200
         * filmName : 测试影片11
         * filmVersion : >2D/3D</M4A
         * schedule : 3月3日/3月23日
         * filmLength : 123
         * filmPosterUrl :
         * playableTime: 2022-10-26 14:00:00
         * unplayableTime: 2022-10-26 16:30:00
         */


        private String spuId;
        /**
         * skuId is an int while spuId is a String, so the two ids are not interchangeable.
         */
        private int skuId;
        private String filmName;
        private String filmVersion;
        /**
         * Display text; the sample joins two dates with a slash, and nothing here parses it.
         */
        private String schedule;
        /**
         * Length as an int, with no unit fixed in this class.
         */
        private int filmLength;
        private String filmPosterUrl;
        private String verticalPosterUrl;
        /**
         * Both times are strings in the sample's yyyy-MM-dd HH:mm:ss form; comparing them against
         * the clock needs parsing by the caller.
         */
        private String playableTime;
        private String unplayableTime;
        /**
         * Narrator flag as an int, like FilmItemBean.isNarrator.
         */
        private int isNarrator;


        public int getIsNarrator() {
            return isNarrator;
        }

        public void setIsNarrator(int isNarrator) {
            this.isNarrator = isNarrator;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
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

        public int getFilmLength() {
            return filmLength;
        }

        public void setFilmLength(int filmLength) {
            this.filmLength = filmLength;
        }

        public String getFilmPosterUrl() {
            return filmPosterUrl;
        }

        public void setFilmPosterUrl(String filmPosterUrl) {
            this.filmPosterUrl = filmPosterUrl;
        }

        public String getVerticalPosterUrl() {
            return verticalPosterUrl;
        }

        public void setVerticalPosterUrl(String verticalPosterUrl) {
            this.verticalPosterUrl = verticalPosterUrl;
        }

        public String getPlayableTime() {
            return playableTime;
        }

        public void setPlayableTime(String playableTime) {
            this.playableTime = playableTime;
        }

        public String getUnplayableTime() {
            return unplayableTime;
        }

        public void setUnplayableTime(String unplayableTime) {
            this.unplayableTime = unplayableTime;
        }
    }

    /**
     * One viewing session, drawn as a type-2 row.
     */
    public static class WatchListBean implements MultiItemEntity {
        /**
         * startTime : 3月3日 01:15
         * status : 2
         */

        private String startTime;
        private int status; // 1=待观看  0=正在观看  2=已观看  3=错过观看

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 2 must stay distinct from the other row classes' values so sessions get their own view.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * One gift record, acting as a level-0 expandable parent whose children are GiveListDetailBean
     * rows. The details field is a plain list, and nothing in this class copies it into the
     * sub-item list inherited from AbstractExpandableItem. Expanding therefore shows children only
     * after callers add them there.
     */
    public static class GiveListBean extends AbstractExpandableItem<GiveListDetailBean> implements MultiItemEntity {
        /**
         * giveCode : gc0921222716801011
         * skuId : 220
         * giveTime : 2021-09-21 22:27
         * channel : 链接分享
         * total : 2
         * accept : 2
         * statusContent : 已领完
         * details : [{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""},{"ticketNo":"Fp0921222716815180","acceptTime":"","acceptUser":"","profilePhoto":""}]
         */

        private String giveCode;
        private int skuId;
        private String channel;//赠送领取渠道   链接领取、 二维码领取 、面对面
        private int total;//赠送总数
        private int accept;//已领取(已接受)
        private String statusContent;//待领取、 待领完、 已领完、 已退回
        /**
         * Display string in the sample's yyyy-MM-dd HH:mm form; not parsed here.
         */
        private String giveTime;
        /**
         * In the sample, each record lists as many entries as its total, and nothing here enforces
         * that.
         */
        private List<GiveListDetailBean> details;

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getAccept() {
            return accept;
        }

        public void setAccept(int accept) {
            this.accept = accept;
        }

        public String getStatusContent() {
            return statusContent;
        }

        public void setStatusContent(String statusContent) {
            this.statusContent = statusContent;
        }

        public String getGiveCode() {
            return giveCode;
        }

        public void setGiveCode(String giveCode) {
            this.giveCode = giveCode;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public List<GiveListDetailBean> getDetails() {
            return details;
        }

        public void setDetails(List<GiveListDetailBean> details) {
            this.details = details;
        }

        /**
         * 0 marks a gift record row; the ticket row uses 3, so the two do not collide.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 puts every gift record at the top of the expandable tree.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * One gifted ticket, drawn as a type-1 child row under a GiveListBean.
     */
    public static class GiveListDetailBean implements MultiItemEntity {
        private String ticketNo;
        private String acceptTime;//领取时间 空的则是未领取
        /**
         * Receiver name, with the photo below; the sample leaves both as empty strings.
         */
        private String acceptUser;

        private String profilePhoto;

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getAcceptUser() {
            return acceptUser;
        }

        public void setAcceptUser(String acceptUser) {
            this.acceptUser = acceptUser;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        /**
         * 1 separates child rows from their type-0 parent gift record.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

}
