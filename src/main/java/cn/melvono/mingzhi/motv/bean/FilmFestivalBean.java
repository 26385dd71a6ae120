/*
 * Model of a film festival page, filled from JSON into public fields. It holds headline and legal
 * text, share data, a recommended film, a news item, video and film lists, and a list of theme
 * weeks. Each theme week pairs a FestivalTheme (intro, videos, films) with a FestivalInteract quiz
 * (questions, reward settings, remaining count). FestivalFilmRecomBean is reused for films, news
 * and videos and can nest its own lists. Flags throughout are strings such as "1" and "0", not
 * booleans.
 */
package cn.melvono.mingzhi.motv.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.util.List;

public class FilmFestivalBean {
    /**
     * festivalId : 1
     * festivalTitle :
     * festivalImage :
     * festivalCover :
     * festivalFilmCount :
     * festivalDesc :
     * festivalLawLink :
     * festivalLawDesc :
     * festivalFilmListRecom : {"festivalUnitImage":"","filmId":"","filmSpu":"","filmName":"","filmNameEn":"","filmType":"","filmPerformer":"","filmDirector":"","filmImagePath":"","filmTab":"","filmVersionType":"","filmReleaseEndTime":""}
     * festivalNews : {"festivalUnitImage":"","filmId":"","filmSpu":"","filmName":"","filmNameEn":"","filmType":"","filmPerformer":"","filmDirector":"","filmImagePath":"","filmTab":"","filmVersionType":"","filmReleaseEndTime":""}
     * festivalThemeWeek : [{"festivalTheme":{"isTheme":"","themeNationId":"","themeId":"","themeTitle":"","themeTitleImg":"","themeBgImg":"","themeIntroduce":"","themeVideoTitle":"","videoList":[{"videoTitle":"","videoUrl":"","videoImg":""}],"themeFilmTitle":"","themeFilmTitleBgImg":"","themeIsInteract":"","filmList":[]},"festivalInteract":{"interacId":"","interacTitle":"","interacTitleImg":"","interacType":"","interacReward":"","interacRewardFilm":"","interactIsGetReward":"","interacProblem":"","interacIsReward":"","interacRewardType":"","interacTagImg":"","interacVideoText":"","interacBgImg":"","videoList":[{"videoTitle":"","videoUrl":"","videoImg":""}],"problemList":[{"interacProblemId":"","problemName":"","problemImg":"","problemIsCorrect":"","interacId":""}],"interactRemainNumber":""}}]
     * festivalVideos : [{"videoTitle":"","videoUrl":"","videoImg":""}]
     * festivalFilmList : [{"festivalUnitImage":"","filmId":"","filmSpu":"","filmName":"","filmNameEn":"","filmType":"","filmPerformer":"","filmDirector":"","filmImagePath":"","filmTab":"","filmVersionType":"","filmReleaseEndTime":""}]
     * shareData : {"shareDesc":"","shareTitle":"","shareLink":"","shareImg":""}
     * shareTxt :
     * shareRightTxt :
     */
    public String festivalId;
    public String festivalTitle;
    public String festivalImage;
    public String festivalCover;
    /**
     * Counts such as festivalFilmCount are strings, so any arithmetic needs parsing, and an empty
     * value must be handled first.
     */
    public String festivalFilmCount;
    public String festivalDesc;
    public String festivalLawLink;
    public String festivalLawDesc;

    /**
     * shareTxt and shareRightTxt are plain text held beside shareData rather than inside it.
     */
    public String shareTxt;
    public String shareRightTxt;
    public FestivalFilmRecomBean festivalFilmListRecom;//电影单元  推荐电影
    /**
     * News uses the same type as the recommended film and is filled from the same film keys shown
     * in the sample.
     */
    public FestivalFilmRecomBean festivalNews;
    /**
     * The video list uses FestivalFilmRecomBean even though the sample shows only video keys. Its
     * videoTitle, videoUrl and videoImg fields receive those values, and the film fields stay
     * null.
     */
    public List<FestivalFilmRecomBean> festivalVideos;
    public List<FestivalFilmRecomBean> festivalFilmList;
    public List<FedtivalThemeWeek> festivalThemeWeek;
    /**
     * Share data uses ShareInfoBean from the share library, and the sample shows desc, title, link
     * and image keys.
     */
    public ShareInfoBean shareData;

    /**
     * One week entry. If the theme or the interaction part is absent from the JSON, that field
     * stays null.
     */
    public static class FedtivalThemeWeek {
        public FestivalTheme festivalTheme;
        public FestivalInteract festivalInteract;
    }

    public static class FestivalTheme {
        /**
         * isTheme :
         * themeNationId :
         * themeId :
         * themeTitle :
         * themeTitleImg :
         * themeBgImg :
         * themeIntroduce :
         * themeVideoTitle :
         * videoList : [{"videoTitle":"","videoUrl":"","videoImg":""}]
         * themeFilmTitle :
         * themeFilmTitleBgImg :
         * themeIsInteract :
         * filmList : []
         */

        public String isTheme; //1 有主题   0 无主题
        public String themeNationId;
        public String themeId;
        public String themeTitle;
        public String themeTitleImg;
        public String themeBgImg;
        public String themeIntroduce;
        public String themeVideoTitle;
        public String themeFilmTitle;
        public String themeFilmTitleBgImg;
        public String themeIsInteract; //1互动  0 不需要互动
        /**
         * Theme videos use the three-field VideoInfo type, unlike the top-level festivalVideos.
         */
        public List<VideoInfo> videoList;
        /**
         * Theme films reuse TicketShowBean.IndexBean, the same element type as
         * DrawerListBean.list.
         */
        public List<TicketShowBean.IndexBean> filmList;
    }

    /**
     * Quiz and interaction settings for one week. The 0/1 codes noted in the sample arrive as
     * strings and are not converted here.
     */
    public static class FestivalInteract {
        /**
         * interacId :
         * interacTitle :
         * interacTitleImg :
         * interacType :
         * interacReward :
         * interacRewardFilm :
         * interactIsGetReward : 0 //0 没完成   1 完成
         * interacProblem : 0   //0 附加问答   1必答问答
         * interacIsReward : 1  //1 有奖励   0没奖励
         * interacRewardType : 0 //0 影票   1积分
         * interacTagImg :
         * interacVideoText :
         * interacBgImg :
         * videoList : [{"videoTitle":"","videoUrl":"","videoImg":""}]
         * problemList : [{"interacProblemId":"","problemName":"","problemImg":"","problemIsCorrect":"","interacId":""}]
         * interactRemainNumber :
         */

        public String interacId;
        public String interacTitle;
        public String interacTitleImg;
        public String interacType; //   0视频  1 文字
        public String interacReward; //奖励
        public String interacRewardFilm; //                             奖励面值
        public String interactIsGetReward; //是否领取过
        /**
         * interacProblem, interacIsReward and interacRewardType keep their codes as strings, so a
         * missing field is null and not "0".
         */
        public String interacProblem;
        public String interacIsReward;
        public String interacRewardType;
        public String interacTagImg;
        public String interacVideoText;
        public String interacBgImg;
        public List<VideoInfo> videoList;
        /**
         * Each answer option in problemList carries the interacId of the interaction it belongs
         * to.
         */
        public List<FestivalInteracProblem> problemList;
        public String interactRemainNumber; //剩余奖励张数
    }

    /**
     * Shared by the recommended film, news, video and film-list entries; fields that a section
     * does not send stay null.
     */
    public static class FestivalFilmRecomBean {
        /**
         * festivalUnitImage :
         * filmId :
         * filmSpu :
         * filmName :
         * filmNameEn :
         * filmType :
         * filmPerformer :
         * filmDirector :
         * filmImagePath :
         * filmTab :
         * filmVersionType :
         * filmReleaseEndTime :
         */
        public String festivalUnitImage;
        public String filmId;
        public String filmSpu;
        public String filmName;
        public String filmNameEn;
        public String filmType;
        public String filmPerformer;
        public String filmDirector;
        public String filmImagePath;
        public String filmTab;
        public String filmVersionType;
        public String filmReleaseEndTime;
        public String filmLeadDesc;
        public String videoTitle;
        public String videoUrl;
        public String videoImg;
        /**
         * filmListData nests more entries of this same type, so a unit can carry its own sub-list.
         * Nesting goes as deep as the JSON does.
         */
        public List<FestivalFilmRecomBean> filmListData;
        /**
         * Article entries reuse TicketShowBean.IndexBean instead of this class.
         */
        public List<TicketShowBean.IndexBean> filmArticles;
    }

    /**
     * Three-field video record used by the theme and interaction video lists. Its keys match the
     * video fields of FestivalFilmRecomBean.
     */
    public static class VideoInfo {
        /**
         * videoTitle :
         * videoUrl :
         * videoImg :
         */

        public String videoTitle;
        public String videoUrl;
        public String videoImg;
    }

    /**
     * One answer option of an interaction question; interacId ties it back to its
     * FestivalInteract.
     */
    public static class FestivalInteracProblem {
        /**
         * interacProblemId :
         * problemName :
         * problemImg :
         * problemIsCorrect :
         * interacId :
         */

        public String interacId;
        public String interacProblemId; //	 问答id
        public String problemName; //	  问答名称
        public String problemIsCorrect; //  问答题目是否是正确答案  1 是正确答案   0 不是正确答案
        public String problemImg;//	 问答图片
    }

}
