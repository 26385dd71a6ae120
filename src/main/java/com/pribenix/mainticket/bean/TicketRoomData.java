/*
 * Groups room listings into three lists of RoomDataSecondBean: current, full and all. A room can
 * travel by Java serialization, which keeps every instance field, or as a Parcelable, which
 * carries only the sixteen values written in writeToParcel. The Parcel constructor reads those
 * values back in the order they are written, so the two methods must change together.
 */
package com.pribenix.mainticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */
public class TicketRoomData implements Serializable {

    private static final long serialVersionUID = -32039439330268715L;
    public List<RoomDataSecondBean> currentRoomData;
    public List<RoomDataSecondBean> fullRoomData;
    public List<RoomDataSecondBean> allRoomData;

    public static class RoomDataSecondBean implements Parcelable, Serializable {

        private static final long serialVersionUID = 8549783739052529770L;
        public String roomId;
        public String filmId;
        public String description;
        public String spuId;
        public String skuId;
        public String filmName;
        public String price;
        public String scheduleCode;
        public int roomType;
        public int roomStatus;
        public String roomName;
        public String roomBeignTime;// 入场时间
        public int maxUserNum;// 房间总数
        public int currentUserNum;//房间用户数
        public int remainingUserNum;//剩余名额
        public String nickName;//发起人
        public String image;// 发起人头像
        public String hasTicket;// 0-无 1-有
        public String jumpLink;
        public String showText;
        public String startTime;// 进场时间
        public String endTime;
        public String curDay;
        public String filmPremiereImg;
        public String filmHeadImg;
        public String filmType;
        public String filmLength;
        public String filmLanguages;

        /**
         * Nested rooms. Java serialization keeps them, but they are not written to a Parcel, so
         * this is null after unparcelling.
         */
        public List<RoomDataSecondBean> castData;

        /**
         * Plain int codes that no field in this class refers to. EMPTY is -1, so it cannot clash
         * with the positive codes.
         */
        public static final int FRISTTYPE = 100;// 头版
        public static final int PREMIERETYPE = 3;// 首映
        public static final int SPECIALTYPE = 1;// 特殊电影
        public static final int EMPTY = -1;// 默认

        /**
         * Reads the 16 values in the exact order writeToParcel writes them. A Parcel has no field
         * names, so swapping two reads of the same type silently fills the wrong fields. The
         * fields that are never written (filmId, description, spuId, skuId, price, scheduleCode,
         * roomStatus, the film image and detail fields, and castData) stay null or 0.
         */
        protected RoomDataSecondBean(Parcel in) {
            roomId = in.readString();
            roomType = in.readInt();
            roomName = in.readString();
            filmName = in.readString();
            roomBeignTime = in.readString();
            maxUserNum = in.readInt();
            currentUserNum = in.readInt();
            remainingUserNum = in.readInt();
            nickName = in.readString();
            image = in.readString();
            hasTicket = in.readString();
            jumpLink = in.readString();
            showText = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            curDay = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roomId);
            dest.writeInt(roomType);
            dest.writeString(roomName);
            dest.writeString(filmName);
            dest.writeString(roomBeignTime);
            dest.writeInt(maxUserNum);
            dest.writeInt(currentUserNum);
            dest.writeInt(remainingUserNum);
            dest.writeString(nickName);
            dest.writeString(image);
            dest.writeString(hasTicket);
            dest.writeString(jumpLink);
            dest.writeString(showText);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(curDay);
        }

        /**
         * Android finds this field by the name CREATOR when unparcelling. newArray returns an
         * array of nulls of the given size.
         */
        public static final Creator<RoomDataSecondBean> CREATOR = new Creator<RoomDataSecondBean>() {
            @Override
            public RoomDataSecondBean createFromParcel(Parcel in) {
                return new RoomDataSecondBean(in);
            }

            @Override
            public RoomDataSecondBean[] newArray(int size) {
                return new RoomDataSecondBean[size];
            }
        };
    }
}
