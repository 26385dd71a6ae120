package com.pribenix.mainticket.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.util.List;

/**
 * 首页电影节
 */
public class FilmFestivalBean {

    /**
     * 电影节模型
     */
    public String festivalTitle;//标题
    public String festivalDesc;//描述
    public String festivalImage;//海报图
    public String festivalCover;//封面图
    public String festivalId;//电影节ID
    /**
     * A count carried as text, so parse it before doing arithmetic.
     */
    public String festivalFilmCount;//电影数量
    public String festivalLawLink;//诉求链接
    public String festivalLawDesc;//活动诉求

    /**
     * 分享
     */
    public String shareTxt;//分享按钮
    public String shareRightTxt;//右特权区
    public ShareInfoBean shareData;//分享数据

    public List<FestivalFilmRecomBean> festivalFilmList;//电影节-电影列表
    public List<FedtivalThemeWeek> festivalThemeWeek;//电影主题周
    public FestivalFilmRecomBean festivalNews;//电影资讯
    /**
     * Uses the same class as the film list, though it stands for the button. Its films sit in
     * filmListData.
     */
    public FestivalFilmRecomBean festivalFilmListRecom;//待播电影按钮
    public List<FestivalFilmRecomBean> festivalVideos;//电影视频

    /**
     * One class serves festivalFilmList, festivalNews, festivalFilmListRecom and festivalVideos
     * alike. Its fields have no initialisers, so any of them may be null for a given use.
     * filmListData nests the same type.
     */
    public static class FestivalFilmRecomBean {
        //电影之家
        public String filmId;// "18",
        public String filmName;// "测试01",
        public String filmNameEn;//电影英文名,
        public String filmType;//电影类型,
        public String filmVersionType;//电影版本,
        public String videoImg;//视频封面图,
        public String filmImagePath;//电影横图海报,
        public String filmLeadDesc;//电影导读,
        public String festivalUnitImage;//电影图片,
        public String filmDirector;//电影导演,
        public String filmPerformer;//电影演员,
        public String videoTitle;// "4321",
        public String videoUrl;//视频地址,
        public String filmReleaseEndTime;//上映时间,
        public List<VideoDetailBean.VideoSonBean> filmNews;//电影资讯列表,
        public String filmTab;//电影标签,
        public List<TicketShowBean.IndexBean> filmArticles;//相关文章列表
        public String filmSpu;// "20"

        //待播电影
        public List<FestivalFilmRecomBean> filmListData;//电影列表
    }

    /**
     * 主题周模型
     */
    public static class FedtivalThemeWeek {
        public FestivalTheme festivalTheme;//主题周主题
        public FestivalInteract festivalInteract;//主题周互动
    }

    /**
     * 主题周主题模型
     */
    public static class FestivalTheme {
        public String themeId;//主题ID
        public String themeTitle;//主题名称
        public String themeBgImg;//主题背景图
        public String themeTitleImg;//主题标题图
        public String themeFilmTitle;//电影模块标题
        public String themeFilmTitleBgImg;//电影模块标题背景图
        public String themeVideoTitle;//视频模块标题
        public List<VideoInfo> videoList;//媒体资料列表
        public List<TicketShowBean.IndexBean> filmList;//电影列表
        public String themeIntroduce;//主题介绍
        public String themeNationId;//国家标识
        public String themeIsInteract;//主题是否有互动
        public String isTheme;//主题为电影时跳转详情页

    }

    /**
     * 主题周互动模型
     */
    public static class FestivalInteract {
        /**
         * Field names mix the interac and interact prefixes. If JSON is bound by field name, each
         * must keep its exact spelling.
         */
        public String interacId;//互动ID
        public String interacType;//互动类型
        public String interacTitleImg;//互动标题背景
        public String interacBgImg;//互动内容
        public String interacTagImg;//互动类型
        public String interacVideoText;//互动文本
        public String interacReward;//互动奖励
        public String interacRewardType;//互动奖励类型,
        public String interacRewardFilm;//互动奖励电影,
        public String interactRemainNumber;//互动答题剩余次数,
        public String interacIsReward;//互动提交后是否有奖励,
        public String interactIsGetReward;//互动提交后是否获得奖励,
        public String interacTitle;//视频互动名称,
        public String interacProblem;//互动题目内容,
        public List<VideoInfo> videoList;//视频列表,
        public List<FestivalInteracProblem> problemList;//互动题目

    }


    /**
     * 媒体资料
     */
    public static class VideoInfo {
        public String videoUrl;//视频地址
        public String videoTitle;// "釉上彩瓷 意韵悠长",
        public String videoImg;//视频封面图

    }

    /**
     * 互动题目
     */
    public static class FestivalInteracProblem {
        /**
         * Ties a problem back to its FestivalInteract through the same interaction id.
         */
        public String interacId;// "1",
        public String problemImg;//题目素材地址
        public String problemName;// "释厦",
        public String interacProblemId;// "1",
        /**
         * Held as text, such as "0", so compare it as a string rather than parse it as a boolean.
         */
        public String problemIsCorrect;// "0"

    }

}
