package com.pribenix.baseui.bean;

import com.pribenix.localdata.entity.PlayShowListItemEntity;

import java.util.List;

public class VideoHallListBean {

    public int totalCount;
    public int pageSize;
    public int totalPage;
    public int listNum;
    public int nowPage;
    public int lastPage;
    public int nextPage;
    public int isEnd;
    public boolean walletFlag;//是否可以再钱包购买电影，兼容退款的时候使用，1-可以，0-不可以
    public int usableNum;//剩余可购买金额，兼容退款的时候使用，当前剩余可用金额，单位：元
    public List<ItemBean> list;

    public static class ItemBean {
        public String  userName;        //用户昵称
        public String  ticketNo;
        public String  subject;
        public int     source;        //专给影单页面使用，电影来源。 1=toB 非1=APP单片
        public String  friendNickName;
        public String  friendImage;
        public int     type;             //卡券类型 1影片 2商品
        public int     status;           //卡券状态 0=可观看 1=过期/已失效 2=已观看 3=购票失败/退款
        public int     ticketType;       //资源类型 0=单点 1=点播 2=直播 3=回看 4=直播预约 5=点播预约座位
        public String  path; //观看地址
        public int     playProgress;
        public String  roomPlayProgressType;   //房间状态，1=未开放 2=播放中 3=中场休息 4=播放结束
        public String  roomUserName;      //房主名称
        public String  roomUserAbstract;  //房间简介，room_user_abstract
        public int     playProgressType;      // 0=起M 枚举值 1=正片
        public String  firstPlayProgress;     //用于进度条
        public String  myViewing;             // 1=正在观影，角标
        public long    myPlayProgress;        //用于接口加减10s
        public boolean cacheFlag;
        public int     cachePercent;
        public String  ticketUpdateTimeStr;   //购票成功时间
        public int     taskId;
        public int     availableNum; //用户剩余购票余额
        public long activeCountdown;//活动剩余时间
        public String activePlayTime;//活动待播放的时间
        public int activePlayStatus;//活动状态用于展示结束的活动：1 可播 0 不可以播
        public String activeButton; // 活动名字
        public String activeStartTime; //活动开始时间
        public int activeStatus; //活动状态0没有活动1有活动
        public int    appointStatus  ;//0 未预约，1 已预约
        public String roomUserImg;      //房主头像 user_image
        public int    checkStatus     ;    //播放前检查赠送标记  0 无  1未发送固定类型 2发成功  3发失败
        public int usableNum;//剩余可购买金额，兼容退款的时候使用，当前剩余可用金额，单位：元
        /**
         * These are raw lists, so the element type is unchecked and callers must cast each
         * element.
         */
        public List beInvitedList;
        public List generalList;
        public List starList;
        public int    total      ;
        public int    roomId     ;    //观影室ID
        public SkuInfoModel skuInfo;  //影片，直播，回看的信息
        /**
         * Starts at CACHE_UNSTART (1). Valid values are the constants 1 to 8 below.
         */
        public int    cacheStatus = CACHE_UNSTART;  //缓存状态
        public String cacheBtnDesc = "";            //缓存状态按钮描述
        /**
         * These values are what cacheStatus holds. 0 is not one of them.
         */
        public static final int CACHE_UNSTART        = 1;   //未开始
        public static final int CACHE_DOWNLOADING    = 2;   //下载中
        public static final int CACHE_PAUSE          = 3;   //下载暂停
        public static final int CACHE_COMPLETE       = 4;   //缓存完成
        public static final int CACHE_ERROR          = 5;   //缓存错误
        public static final int CACHE_SPACE_NOT_ENOUGH = 6;  //空间不足
        public static final int CACHE_WAITING           = 7;//等待中
        public static final int CACHE_DISABLE            = 8;//视频下载未开始

        public static class SkuInfoModel { //影片，直播，回看的信息
            public String resolution;
            public String playableTime;   //可播放时间，格式：1553388600000-111
            public String filmName;       //影片名称
            public String filmId;         //第三方id
            public String filmUrlInfo;    //|分割的手机影片链接|pc影片链接（H5）|平板影片链接|pc影片链接（客户端）
            public String filmPosterUrl;  //影片海报
            public int    filmLength;     //影片时间
            /**
             * skuId is boxed and may be null. Unboxing a null into a long throws.
             */
            public Long skuId;            //skuId
            public String spuId;          //spuId
            public int isNarrator; //是否解说 1 是 0不是
            public String pageType;       //拆分回看和直播 1=回看 2=直播 3=枚举值中询问
            public int status;            //状态 直播使用(10:可用)
            public String unplayableTime;  //最新的不可观看时间，该时间应该从活动开始前10分钟到活动结束后10分钟
            public long unplayableTimeStamp;     //最新的不可观看时间戳,毫秒，0表示永远可看
            public long countdown;                //倒计时,毫秒,影片总时长
            public int fieldType;
            public String sourceImg;              //来源商RUL的logo
            public int scheduleCode;              //映期代码 【枚举值】默认值为0  "1"    :"上映"   "2"    :"预告"   "0"    :""   "3"    :"点播"   "4"    :"首映"   "5"    :"专享"   *业务方直播固定为"直播"*   *回看业务展示文案为"回看"*
            public String schedule;               //映期描述 *业务方直播固定为"直播"*   *回看业务展示文案为"回看"*
            public String filmVersion;            //版本信息，直播场景时固定为"直播"字符串
            public String narratorTitle;          //当存在实时解说时，该字段展示解说信息；当不存在实时解说时，该字段展示空； 当是枚举值时，该字段展示为枚举值中返回
        }

        /**
         * Only a PlayShowListItemEntity can match. Any other object, including another ItemBean or
         * this one, gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (null == obj){
                return false;
            }
            if (obj instanceof PlayShowListItemEntity) {
                PlayShowListItemEntity playShowListItemEntity = (PlayShowListItemEntity) obj;
                // For ticketType 0 (single purchase) the match is on ticketNo, which must be
                // non-null here. For every other type the match is on roomId.
                if (playShowListItemEntity.ticketType == 0) {
                    if (ticketNo.equals(playShowListItemEntity.ticketNo)) {
                        return true;
                    }
                } else {
                    if (roomId == playShowListItemEntity.roomId) {
                        return true;
                    }
                }
            }
             return false;
        }
    }
}
