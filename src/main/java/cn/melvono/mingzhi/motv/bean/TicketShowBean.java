/*
 * Models the ticket home page: a city, an ad code and an on/off flag, plus two lists of IndexBean,
 * one for page modules and one for carousel banners. IndexBean is a single wide type used for
 * every module and for the items nested inside modules, so on any one node only the fields for its
 * kind are filled. Both classes extend VisibilityItem, so each instance also keeps its own
 * scroll-visibility state and callback.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class TicketShowBean extends VisibilityItem {


    public String provinceCity;
    public String adCode;//广告位code码

    /**
     * Int switch; the class gives no meaning to particular values and checks none.
     */
    public int adOnOff;

    public List<IndexBean> orderBy;//动画

    public List<IndexBean> banners;//轮播图


    /**
     * 首页各个模块 对应服务器下发key值
     * hotRecommendationDTO 爆款推荐
     * filmGoodsDTO 购票
     * filmDrawerDTO 电影菜单抽屉
     * filmDTO 影视主题
     * film_h5 h5
     * filmArticles 动画
     * article 文章
     * city_ad 城市活动
     */
    public static class IndexBean extends VisibilityItem {
        /**
         * Module type codes are not contiguous (-1, 1, 2, 3, 20, 30, 40, 51, 60, 70). Code that
         * switches on them must match exact values, and a new code needs a number not already used
         * here.
         */
        public static final int EMPTY = -1;
        public static final int ARTICLE_TYPE = 1;
        public static final int VIDEO_TYPE = 2;
        public static final int HOT_TYPE = 20; //热门推荐
        public static final int TICKET_BUBBLE = 3;//购票气泡
        public static final int FLIM_FESTIVAL_LIST = 40;//影展精选list
        public static final int FLIM_FESTIVAL_IMG = 30;//影展精选
        public static final int NOW_SHOWING = 51;
        public static final int NEW_SHOWING = 60;
        public static final int MORE_VIEW = 70;
        public String adType;
        public String drawerId;//模块id
        public String couponId;
        public String url;//模块链接
        public String isShowMore;
        public String filmDrawerDesc;
        public String filmDrawerBackgroundImage;
        /**
         * An int, while most ids in this class are strings, so it can be compared with int
         * constants directly.
         */
        public int filmDrawerType;//0全部 购票气泡
        public String filmName;//
        public String filmDesc;//电影描述
        public String filmDrawerName;//电影抽屉名称
        public String filmId;//电影ID
        public String filmStartTime;//上映时间
        public String filmCast;//演员
        public String filmRecommend;//推荐语
        public String filmType;//分类
        public String filmReleaseTime;//电影上映时间
        public String filmTab;//电影标签
        public String filmButtonType;//按钮类型
        public String filmSubTitleRow;//副标题换行
        public String filmSubTitleList;//副标题 信息
        /**
         * Int count that defaults to 0 when the response leaves it out.
         */
        public int total;//抽屉模块onVisible layoutPosition  是否有更多数据
        public String filmSubsetName;//分类菜单名称
        public String labelId;//默认作为唯一分类   补充
        /**
         * filmList, list, filmArticles and pluginsList all hold IndexBean again, so a module can
         * nest items of the same shape at any depth. Any list that is not filled stays null.
         */
        public List<IndexBean> filmList;//电影数据列表
        public List<IndexBean> list;//动画
        public List<IndexBean> filmArticles;//动画
        public List<IndexBean> pluginsList;//影片插件
        /**
         * These three flags start false on each new instance; isFristPosition keeps that spelling
         * everywhere it is used.
         */
        public boolean film_more_type = false;//非服务器返回数据，本地动画判断
        public boolean isFristPosition = false;
        public boolean isLastPosition = false;
        /**
         * width and height default to 0 when absent, so check both before using them as a size or
         * ratio.
         */
        public int width;
        public int height;
        public int couponType;
        public int discountType;
        /**
         * extData, filmDrawerTopImgInfo and festivalImageInfo reuse IndexBean as a nested object,
         * so reading a field from them needs a null check on the object first.
         */
        public IndexBean extData;
        public String filmImgPath;//电影海报地址
        public String filmImagePath;//电影首页宣发长图
        public IndexBean filmDrawerTopImgInfo;//模块顶部长图
        public String filmDrawerTopImg;//模块顶部长图
        public String filmSpuId;//小电影ID
        public String filmGiveCode;//一起去看

        public String filmActLabel;
        public String filmActLabelName;
        public String filmActLink;
        public String filmActTitle;

        //影展和影展精选文案
        public String festivalTitle;//‘3.8女神节’
        public String festivalJumpSet;//‘更多精彩影片立即购票’
        public String festivalButton;//跳转文案，/影展精选按钮文案
        public String festivalFilmId;//影展电影ID
        public String festivalId;//影展ID
        public String festivalDescribe;//影展精选副标题（也就是影展描述信息）
        public String festivalType;//影展精选类型，0未中奖，1中奖
        public String festivalImage;//影展精选背景图
        public IndexBean festivalImageInfo;//宽 高
        public String festivalCover;//影展精选背景图(备用图)
        public String festivalJumpLink;//跳转链接，
        public String festivalPluginsUrl;//活动插件跳转连接
        public String festivalPluginsImage; //活动插件跳转图片
        public String festivalPluginsText;//活动插件跳转文案

        public String drawerActImg;
        public String drawerActId;
        public String drawerActLink;
        public String drawerActTop;
        public String drawerActTitle;
        public String drawerActSubTitle;
        public String drawerActVideo;
        public String drawerActThumbnail;

        public String jumpStatus;
        public String jumpText;
        public String jumpLink;

        //新片上映
        public String totalFilms; //总场次
        public String adImage; //图片
        public String adVideo; //视频
        public String adTitle; // 标题
        public String adName; // 文本描述
        public String adJumpLink; // 跳转链接

        public String filmHotId;
        public String filmHotType;
        public String filmHotCover;
        public String filmHotContent;
        public String filmHotLink;
        public String filmHotSale;
        public String filmHotTitle;
        /**
         * The only int among the filmHot fields; the rest are strings.
         */
        public int filmHotVersion;
        public String filmHotVideo;

        public String activityLabel;//活动页 轮播图添加活动标签配置背景色
        public String activityLabelText;//活动页 轮播图添加活动标签文案


        //新版影展详情
        public String filmFestivalSubTitle;//副标题（用英文分号(;)分割，一般取值为“分类”+“IMAX”+“地区”+“城市” ）
        public String filmFestivalDesc;//描述（用英文分号(;)分割，一般取值为“首映时间”+“时长”+“票价”
    }

}
