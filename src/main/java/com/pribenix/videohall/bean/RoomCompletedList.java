/*
 * Holds one page of finished rooms: a tag and title, a list of RoomHistory entries and an integer
 * end flag. Each RoomHistory carries the same five sections as StarRoom, built from StarRoom's
 * nested types, so code that renders a StarRoom's sections can take them from a history entry.
 */
package com.pribenix.videohall.bean;

import java.util.List;

public class RoomCompletedList {
    private String tag;
    private String title;
    private List<RoomHistory> list;
    /**
     * Kept as an int rather than a boolean; nothing here gives its values a meaning, so callers
     * compare it against the values the producer sends.
     */
    private int isEnd;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RoomHistory> getList() {
        return list;
    }

    public void setList(List<RoomHistory> list) {
        this.list = list;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * Unlike StarRoom it has no hasShow flag, and its room section is StarRoom.RoomInfo, not the
     * top-level RoomInfo class of this package.
     */
    public static class RoomHistory {
        private StarRoom.AdInfo adInfo;
        private StarRoom.RoomInfo roomInfo;
        private StarRoom.GuestInfo guestInfo;
        private StarRoom.AudienceInfo audienceInfo;
        private StarRoom.CommentInfo commentInfo;

        public StarRoom.AdInfo getAdInfo() {
            return adInfo;
        }

        public void setAdInfo(StarRoom.AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public StarRoom.RoomInfo getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(StarRoom.RoomInfo roomInfo) {
            this.roomInfo = roomInfo;
        }

        public StarRoom.GuestInfo getGuestInfo() {
            return guestInfo;
        }

        public void setGuestInfo(StarRoom.GuestInfo guestInfo) {
            this.guestInfo = guestInfo;
        }

        public StarRoom.AudienceInfo getAudienceInfo() {
            return audienceInfo;
        }

        public void setAudienceInfo(StarRoom.AudienceInfo audienceInfo) {
            this.audienceInfo = audienceInfo;
        }

        public StarRoom.CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(StarRoom.CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }
    }
}
