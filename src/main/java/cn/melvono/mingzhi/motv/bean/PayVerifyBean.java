/*
 * Carries a payment-verification result as a Parcelable, so it can be passed in an Intent or
 * Bundle and rebuilt on the other side. writeToParcel flattens the fields in a fixed sequence: the
 * scalar fields first, then the nested ShareBean and InviteBean, then the ticket list, then the
 * public room and order fields declared at the end of the class. The Parcel constructor reads them
 * back in exactly that sequence. The two nested types follow the same write-then-read pattern for
 * their own fields. Apart from the Parcel code, the class only stores values through plain getters
 * and setters.
 */
package cn.melvono.mingzhi.motv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Field order in writeToParcel and the Parcel constructor is the contract between them. A value
 * written in one slot is read back into whatever field reads that slot, so a mismatch moves values
 * into the wrong fields or breaks the reading of every later field.
 */
public class PayVerifyBean implements Parcelable {
    private int paymentSuccess;
    private int expTime;
    private String bigMain;
    private String color;
    private String spuName;
    private String createTime;
    private int orderNumber;
    private String fileLanguage;
    private String screenType;
    private String endTime;
    private String startTime;
    private String imgPath;
    private String filmId;
    private String skuId;
    private String spuId;
    /**
     * May be null: writeParcelable records a null marker, and readParcelable then returns null, so
     * readers of getShare must check for it.
     */
    private ShareBean share;
    private InviteBean invite;
    /**
     * Null survives the round trip: writeStringList writes a negative length for null, and
     * createStringArrayList returns null for it. An empty list comes back as an empty ArrayList.
     */
    private List<String> tickets;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public InviteBean getInvite() {
        return invite;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public int getPaymentSuccess() {
        return paymentSuccess;
    }

    public void setPaymentSuccess(int paymentSuccess) {
        this.paymentSuccess = paymentSuccess;
    }

    public int getExpTime() {
        return expTime;
    }

    public void setExpTime(int expTime) {
        this.expTime = expTime;
    }

    public String getBigMain() {
        return bigMain;
    }

    public void setBigMain(String bigMain) {
        this.bigMain = bigMain;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileLanguage() {
        return fileLanguage;
    }

    public void setFileLanguage(String fileLanguage) {
        this.fileLanguage = fileLanguage;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean and in the
     * next writeToParcel.
     */
    public List<String> getTickets() {
        return tickets;
    }

    public void setTickets(List<String> tickets) {
        this.tickets = tickets;
    }



    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors; the nested beans return zero
        // too.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // paymentSuccess, expTime and orderNumber go out with writeInt, so the constructor must
        // read them with readInt at the same positions.
        dest.writeInt(this.paymentSuccess);
        dest.writeInt(this.expTime);
        dest.writeString(this.bigMain);
        dest.writeString(this.color);
        dest.writeString(this.spuName);
        dest.writeString(this.createTime);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.fileLanguage);
        dest.writeString(this.screenType);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.imgPath);
        dest.writeString(this.filmId);
        dest.writeString(this.skuId);
        dest.writeString(this.spuId);
        // Each nested bean is written as its class name followed by its own writeToParcel output,
        // and the same flags are passed down.
        dest.writeParcelable(this.share, flags);
        dest.writeParcelable(this.invite, flags);
        dest.writeStringList(this.tickets);
        // These public fields are declared at the bottom of the class but written last, after
        // tickets. The constructor reads them in the same order, so a new field has to be added at
        // the same point in both places.
        dest.writeString(this.roomId);
        dest.writeString(this.roomType);
        dest.writeString(this.roomBeginTime);
        dest.writeString(this.crowdId);
        dest.writeString(this.orderNo);
        dest.writeString(this.couponName);
        dest.writeString(this.amount);
        dest.writeString(this.orderFee);
    }

    /**
     * Leaves the int fields at zero and every reference, including share, invite and tickets, null
     * until setters are called.
     */
    public PayVerifyBean() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. It is reached through CREATOR
     * and reads each field in the order that method wrote it.
     */
    protected PayVerifyBean(Parcel in) {
        this.paymentSuccess = in.readInt();
        this.expTime = in.readInt();
        this.bigMain = in.readString();
        this.color = in.readString();
        this.spuName = in.readString();
        this.createTime = in.readString();
        this.orderNumber = in.readInt();
        this.fileLanguage = in.readString();
        this.screenType = in.readString();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.imgPath = in.readString();
        this.filmId = in.readString();
        this.skuId = in.readString();
        this.spuId = in.readString();
        // ShareBean's class loader lets readParcelable find ShareBean.CREATOR for the class name
        // stored in the Parcel.
        this.share = in.readParcelable(ShareBean.class.getClassLoader());
        this.invite = in.readParcelable(InviteBean.class.getClassLoader());
        this.tickets = in.createStringArrayList();
        this.roomId = in.readString();
        this.roomType = in.readString();
        this.roomBeginTime = in.readString();
        this.crowdId = in.readString();
        this.orderNo = in.readString();
        this.couponName = in.readString();
        this.amount = in.readString();
        this.orderFee = in.readString();
    }

    /**
     * Parcel code looks up this public static field named CREATOR to build instances and arrays;
     * renaming it breaks unparceling.
     */
    public static final Creator<PayVerifyBean> CREATOR = new Creator<PayVerifyBean>() {
        @Override
        public PayVerifyBean createFromParcel(Parcel source) {
            return new PayVerifyBean(source);
        }

        @Override
        public PayVerifyBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the caller to fill.
            return new PayVerifyBean[size];
        }
    };

    /**
     * Share settings are public fields with no accessors: two ints, then seven strings, parceled
     * in declaration order.
     */
    public static class ShareBean implements Parcelable {
        public int isOpen;
        public int shareType;
        public String shareTitle;
        public String shareResourceUrl;
        public String shareContent;
        public String shareThumImgUrl;
        public String mainTitle;
        public String subTitle;
        public String shareButton;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isOpen);
            dest.writeInt(this.shareType);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareResourceUrl);
            dest.writeString(this.shareContent);
            dest.writeString(this.shareThumImgUrl);
            dest.writeString(this.mainTitle);
            dest.writeString(this.subTitle);
            dest.writeString(this.shareButton);
        }

        public ShareBean() {
        }

        protected ShareBean(Parcel in) {
            this.isOpen = in.readInt();
            this.shareType = in.readInt();
            this.shareTitle = in.readString();
            this.shareResourceUrl = in.readString();
            this.shareContent = in.readString();
            this.shareThumImgUrl = in.readString();
            this.mainTitle = in.readString();
            this.subTitle = in.readString();
            this.shareButton = in.readString();
        }

        public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
            @Override
            public ShareBean createFromParcel(Parcel source) {
                return new ShareBean(source);
            }

            @Override
            public ShareBean[] newArray(int size) {
                return new ShareBean[size];
            }
        };
    }

    /**
     * Invite details are three public strings, written and read in declaration order.
     */
    public static class InviteBean implements Parcelable {
        public String activityTheme;
        public String activityTime;
        public String activitySeat;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activityTheme);
            dest.writeString(this.activityTime);
            dest.writeString(this.activitySeat);
        }

        public InviteBean() {
        }

        protected InviteBean(Parcel in) {
            this.activityTheme = in.readString();
            this.activityTime = in.readString();
            this.activitySeat = in.readString();
        }

        public static final Creator<InviteBean> CREATOR = new Creator<InviteBean>() {
            @Override
            public InviteBean createFromParcel(Parcel source) {
                return new InviteBean(source);
            }

            @Override
            public InviteBean[] newArray(int size) {
                return new InviteBean[size];
            }
        };
    }

    /**
     * Public, unlike the private fields above, so callers read and write them directly. They are
     * parceled after tickets.
     */
    public String roomId;
    public String roomType;
    public String roomBeginTime;
    public String crowdId;
    public String orderNo;
    public String couponName;
    public String amount;
    public String orderFee;
}
