package com.pribenix.mainticket.bean;

import java.util.List;

/**
 * 描述：电影对应所有场次数据
 */
public class AllTimesRoomBean {
    public List<FilmRoomByPeriod> finishedRoomList;  // 已结束的场次
    public List<FilmRoomByPeriod> otherRoomList;  // 其他场次

    public static class FilmRoomByPeriod {
        public int roomId; // 实时间线ID
        public String spuId; // spuid
        public String color; // 背景色
        public String nickName; // 上次上午
        public String skuId; // sku id
        public String roomBeignTime; // 房间时间
        public String roomCustomBeignDay; // 房间时间（天）
        public String roomBeignTimeSource;
        public int maxUserNum; // 最大容纳人数
        public int currentUserNum; // 房间当前人数
        public int remainingUserNum; // 房间剩余可容纳人数（前端用）
        public String price; // skuid 对应的票据价格
        public int hasTicket; // 有没有票据
        public int hasSoldOut; // 有没有售罄标识
        public int userPanelRole;
        public String roomName;
        public String filmName;
        /**
         * Sent as the text "0" or "1", so compare it as a string, not as a boolean.
         */
        public String isNear; // 是否是当前 0否 1是
        public String image; // 房间背景图
        public String description;
        public boolean isClose; // 是否过期
        public String hasLine; // 是否有排队
        public int roomType; // 房间类型，0直播，1点播
        public String roomStatus; // 房间状态（3点播~~）
        /**
         * Nests the same type, so a room entry can hold further room entries. Code walking it must
         * allow for nesting and for null.
         */
        public List<FilmRoomByPeriod> castData; //移动放映房间信息
        public String jumpLink; // 跳转链接
    }
}
