/*
 * Models a ticketing home page: location, a meet entry, room data, banner and order lists, a
 * square-shot list of TicketTopScrollBean, and int switches for ads, banners, rooms, videos, fans
 * and muting. Almost every list and nested object is an IndexBean, one catch-all node whose fields
 * cover ads, notes, festivals, films, drawers, users and rooms. IndexBean refers to itself through
 * lists such as list, allData, filmList, castData, friendData, pluginsList and filmArticles. It
 * also does so through single fields such as extData, festivalImageInfo and filmDrawerTopImgInfo.
 */
package com.pribenix.mainticket.bean;

import com.pribenix.mainticket.view.VisibilityItem;

import java.io.Serializable;
import java.util.List;

public class TicketShowBean extends VisibilityItem implements Serializable {
    private static final long serialVersionUID = -7457790980785672184L;

    public String provinceCity;
    public String adCode;
    public IndexBean meet;//首页入口
    public TicketRoomData roomData;
    public List<IndexBean> roomBanner;
    public List<IndexBean> banners;
    public List<IndexBean> orderBy;
    public List<TicketTopScrollBean> squareShotData;
    /**
     * Switches are plain ints, so a switch that is never set reads 0.
     */
    public int adOnOff;
    public int bannerOnOff;// 广告开关

    public int isEnd;// 0开始 -1结束
    public int roomOnOff;// 广场活动开关
    public int squareShotOnOff;// 预告片视频开关
    public int fansOnOff;// 弹幕开关
    public int muteSet;// 是否禁言(0 不设置/1 禁言 / 2不禁言)
    public int test;

    /**
     * Serializable with its own uid. Its fields point back to IndexBean, so serializing one node
     * writes the whole reachable graph. Java serialization writes a shared or cyclic reference
     * only once.
     */
    public static class IndexBean extends VisibilityItem implements Serializable {
        private static final long serialVersionUID = -1732905769067607696L;

        //SUN OPEN START
        public String filmFestivalDesc;//简介
        public String filmFestivalSubTitle;//短评标题
        public String adName;
        //SUN OPEN END

        //start 主创笔记广告参数
        public String adId;
        public String adType;
        public String adTitle;
        public String adImage;
        public String adVideo;
        public String adJumpLink;
        public String adButtonShow;
        public String adButtonText;
        /**
         * A real boolean, while the related adButtonShow flag above is a String.
         */
        public boolean isJump;
        //end

        public String url;//新版影视榜拿type (主创笔记影片活动id)
        public String title;//主创笔记标题
        public String backgroundImg;//主创笔记背景图片
        public String color;//主创笔记字体颜色
        public String type;//主创笔记左侧跳转类型
        public String jumpLink;//左侧跳转信息 type=2
        public int likedCount;//主创笔记点赞数
        public int isLiked;//主创笔记是否点赞(0否1是)
        public String commentJumpLink;//主创笔记点赞详情
        public List<IndexBean> list;//主创笔记点赞列表
        public String buttonText;//主创笔记点击按钮标题
        public String buttonJumpLink;//主创笔记点击按钮跳转


        //主创影像列表
        public List<IndexBean> allData;
        public List<IndexBean> filmList;//影片关联列表
        public int allSize;//总数

        public int currentUserNum;
        public int maxUserNum;
        public int remainingUserNum;
        public String nickName;//发起人
        public IndexBean festivalImageInfo; //电影节图片详情
        public String festivalJumpLink; //影节活动跳转链接
        /**
         * An int here, whereas RoomDataSecondBean.hasTicket is a String, so values copied between
         * them need conversion.
         */
        public int hasTicket;//无票 1-有
        public String hallLabel;//影城标签
        public int dataType;//服务端新增字段

        public int hasSoldOut;//是否已售罄(0:未售罄,1:已售罄)
        public String spuId;
        /**
         * skuId is an int here, but spuId, filmSkuId and the SKU ids in SkuInfoBean are Strings.
         * Comparing them needs a conversion, and String.valueOf on an unset skuId gives "0", not
         * null.
         */
        public int skuId;

        public int roomId;
        public String roomTitle;
        public int roomType;
        public int roomStatus;


        public String festivalType; //影节活动类型(1-影节版，2-品牌方，3-影延版)
        public String festivalId;// 电影节id(活动id)
        public String festivalFilmId;
        public String festivalJumpSet;// 跳转类型(1-原生 2-h5)
        public String festivalButton;// 参与活动
        public String festivalTitle;// 电影节标题
        public String festivalDescribe;// 电影节描述
        public String festivalImage;// 电影节背景图
        public String festivalCover;// 电影节主创海报背景图
        public int forceLoginSet;// 弹幕是否强用户登录(1-是 0-否)
        public String festivalPluginsUrl;// 影节插画路径
        public String festivalPluginsImage;// 影节活动用户头像
        public String festivalPluginsText;// 影节活动插画文字
        public int showFilmSet;// 控制是否展示影片插画(1-展示 0-不展示)
        public List<IndexBean> pluginsList;//影节插画列表(口号)

        public String filmHotId;
        public String filmSkuId;
        public String filmCountry;
        public String filmId;
        public int filmReleaseStatus;
        public String filmSpu;
        public String filmGiveCode;
        public String filmDesc;
        public String filmName;
        public String filmImg;
        public String filmImgHor;
        public String filmSpuId;
        public String filmReleaseTime;
        public String filmStartTime;
        public String filmType;
        public String filmCast;
        public String filmRecommend;
        public String filmIntroduction;
        public String filmButtonType;
        /**
         * The only snake_case field in this class. If keys are mapped from field names, its key is
         * film_more_type, unlike the camel-case keys around it.
         */
        public boolean film_more_type;
        public String filmTab;//标签列表
        public String filmActTitle;
        public String filmActLabelName;
        public String filmActLabel;
        public String filmActLink;
        public String filmSubTitleRow;
        public String filmSubTitleList;
        public String brandImg;
        public IndexBean extData;
        public String abrule;

        public String ticketNo;


        public String filmDrawerName;// 影视榜单名
        /**
         * Compared with the FILM_DRAWER_TYPE_* codes below. Codes 100 to 140 equal
         * SellTicketBean.DrawerBean's codes, while 201 to 205 exist only here.
         */
        public int filmDrawerType;// 影视榜单类型
        public int total;// 影视总数
        public String totalFilms;//关联影片列表

        //电影节影片缩略图
        public String filmImagePath;
        public String videoImg;
        public String videoUrl;
        public String filmImgPath;
        public String starStr;
        public String directorStr;
        public List<IndexBean> castData;
        public IndexBean filmDrawerTopImgInfo;
        public String filmDrawerBackgroundImage;
        public List<IndexBean> filmArticles;

        public String nickname;
        public String userId;
        public String userIntro;
        public String userVerify;
        public String identity;
        public String photo;
        public String homePage;
        public String enterRoomLink;
        public int userMasterType;
        public int userPanelRole;

        public static final int NOW_SHOWING = 51;//正在热映
        public static final int FILM_DRAWER_TYPE_PREVUE = 100;// 影人预告
        public static final int FILM_DRAWER_TYPE_POSTER = 110;// 主创海报
        public static final int FILM_DRAWER_TYPE_FILMFEST = 120;// 影节活动
        public static final int FILM_DRAWER_TYPE_IMAGE = 130;// 主创影像
        public static final int FILM_DRAWER_TYPE_CARD = 140;// 电影票
        public static final int FILM_DRAWER_TYPE_STAR = 201;// 明星巡展
        public static final int FILM_DRAWER_TYPE_HOT = 202;// 热映官宣
        public static final int FILM_DRAWER_TYPE_TITLE = 203;// 英文片名
        public static final int FILM_DRAWER_TYPE_VIDEO = 204;// 抖音视频
        public static final int FILM_DRAWER_TYPE_POSTER_FILM = 205;// 影片海报

        public static final int EMPTY = -1;// 默认

        /**
         * The constructor body runs after field initializers, and the two boolean fields below
         * have none. A new IndexBean therefore starts with isShowUserFlag true and isShow false,
         * and a parser that builds nodes through this constructor keeps those values for any key
         * it lacks. Java deserialization does not call this constructor, so restored nodes take
         * their saved values.
         */
        public IndexBean(){
            this.isShowUserFlag = true;
            this.isShow = false;
        }


        /**
         * A String here, while DrawerBean.isShowMore is an int where 1 shows the entry, so a check
         * written for one does not fit the other.
         */
        public String isShowMore;// 是否显示查看全部入口

        public String fansOnlineNumber;//弹窗节点新增观影人数
        public String indexJoinCount;//首页入口新增下单参与人数
        public String joinCount;//下单参与人数
        public List<IndexBean> friendData ;// 弹窗节点新增朋友
        /**
         * Kept apart from friendData, so it need not equal friendData.size().
         */
        public int friendSize ;//弹窗节点新增朋友对象总num值

        //保留参数
        public float score;
        public String director;
        public long countDown;
        public String drawerId;
        public String userInfo;
        public String couponId;
        public int couponType;
        public int discountType;
        public String activityLabel;
        public String activityLabelText;
        /**
         * Both are 0 when unset. A ratio width / height in int arithmetic then throws
         * ArithmeticException; with 300 and 0, the division fails.
         */
        public int width;
        public int height;
        public String longPoster;//长海报
        public String highPoster;//高度海报
        public String posterUrl;//高度海报
        public String bucket;

        public boolean isShowUserFlag ; // 控制主创笔记消失与否的参数
        public boolean isShow ;
    }
}
