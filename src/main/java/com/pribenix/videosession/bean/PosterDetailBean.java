/*
 * Carries a post's detail across Android components through Parcelable: author profile fields,
 * topic and template fields, comment and video fields, counters, like state, a seek position, a
 * hideBack flag and share data. All fields are public and mutable. writeToParcel and the protected
 * Parcel constructor form a pair that must visit the same fields in the same order with matching
 * types, and CREATOR hands that constructor to the platform when a parcel is read back.
 */
package com.pribenix.videosession.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribenix.share.bean.ShareInfoBean;

public class PosterDetailBean implements Parcelable {
    public int userId;
    public String userName;
    public String userImage;
    public int userRole;
    public int userPanelRole;
    public int userMasterType;
    public String userMasterDesc;
    public String userAuraColor;
    public String userIdentity;
    public int userVerify;
    public String userSignature;
    public String userLink;
    public int topicId;
    public int topicType;
    public String topicTypeName;
    public String topicTitle;
    public String topicDescInfo;
    public int templateId;
    public int topicCommentId;
    public int commentId;
    public String title;
    public int type;
    public String topicCommentContent;
    public String videoId;
    public String videoUrl;
    public String videoBgPictureUrl;
    public int duration;
    public int totalLikeNum;
    public int replyNum;
    public boolean like;
    public String createTime;
    public String templateName;
    public String postTypeName;
    public int seekProgress;
    public boolean hideBack;
    public ShareInfoBean shareData;


    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional with no field names, so each write here must line up with the read
     * at the same position in the Parcel constructor; inserting a new int after userId on this
     * side alone would make the read of userName consume those bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userImage);
        dest.writeInt(this.userRole);
        dest.writeInt(this.userPanelRole);
        dest.writeInt(this.userMasterType);
        dest.writeString(this.userMasterDesc);
        dest.writeString(this.userAuraColor);
        dest.writeString(this.userIdentity);
        dest.writeInt(this.userVerify);
        dest.writeString(this.userSignature);
        dest.writeString(this.userLink);
        dest.writeInt(this.topicId);
        dest.writeInt(this.topicType);
        dest.writeString(this.topicTypeName);
        dest.writeString(this.topicTitle);
        dest.writeString(this.topicDescInfo);
        dest.writeInt(this.templateId);
        dest.writeInt(this.topicCommentId);
        dest.writeInt(this.commentId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.topicCommentContent);
        dest.writeString(this.videoId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoBgPictureUrl);
        dest.writeInt(this.duration);
        dest.writeInt(this.totalLikeNum);
        dest.writeInt(this.replyNum);
        // Booleans are written as one byte, 1 or 0, and read back as byte != 0.
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeString(this.templateName);
        dest.writeString(this.postTypeName);
        dest.writeInt(this.seekProgress);
        dest.writeByte(this.hideBack ? (byte) 1 : (byte) 0);
        // shareData goes through Java serialization inside the parcel, so ShareInfoBean must be
        // Serializable; a null shareData is written as null and read back as null.
        dest.writeSerializable(this.shareData);
    }

    /**
     * Leaves every field at its default so callers can fill the public fields directly.
     */
    public PosterDetailBean() {
    }

    /**
     * Rebuilds an instance in exactly the write order; strings written as null come back as null.
     */
    protected PosterDetailBean(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userImage = in.readString();
        this.userRole = in.readInt();
        this.userPanelRole = in.readInt();
        this.userMasterType = in.readInt();
        this.userMasterDesc = in.readString();
        this.userAuraColor = in.readString();
        this.userIdentity = in.readString();
        this.userVerify = in.readInt();
        this.userSignature = in.readString();
        this.userLink = in.readString();
        this.topicId = in.readInt();
        this.topicType = in.readInt();
        this.topicTypeName = in.readString();
        this.topicTitle = in.readString();
        this.topicDescInfo = in.readString();
        this.templateId = in.readInt();
        this.topicCommentId = in.readInt();
        this.commentId = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.topicCommentContent = in.readString();
        this.videoId = in.readString();
        this.videoUrl = in.readString();
        this.videoBgPictureUrl = in.readString();
        this.duration = in.readInt();
        this.totalLikeNum = in.readInt();
        this.replyNum = in.readInt();
        this.like = in.readByte() != 0;
        this.createTime = in.readString();
        this.templateName = in.readString();
        this.postTypeName = in.readString();
        this.seekProgress = in.readInt();
        this.hideBack = in.readByte() != 0;
        this.shareData = (ShareInfoBean) in.readSerializable();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<PosterDetailBean> CREATOR = new Parcelable.Creator<PosterDetailBean>() {
        @Override
        public PosterDetailBean createFromParcel(Parcel source) {
            return new PosterDetailBean(source);
        }

        @Override
        public PosterDetailBean[] newArray(int size) {
            return new PosterDetailBean[size];
        }
    };
}
