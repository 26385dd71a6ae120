/*
 * Holds the signed WeChat Pay request fields and can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types.
 */
package cn.melvono.mingzhi.motv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat Pay prepay order as the server signs it, plus the reward or gift-pack id it pays for.
 */
public class WXPayOrderInfoBean implements Parcelable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the field has another name and SerializedName maps the JSON
     * key onto it.
     */
    @SerializedName("package")
    private String packageInfo;
    private String noncestr;
    private long timestamp;
    private String sign;
    private int rewardId;
    private int packId;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public int getRewardId() {
        return rewardId;
    }

    public int getPackId() {
        return packId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageInfo);
        dest.writeString(this.noncestr);
        dest.writeLong(this.timestamp);
        dest.writeString(this.sign);
        dest.writeInt(this.rewardId);
        dest.writeInt(this.packId);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
     * restores a no-argument constructor.
     */
    public WXPayOrderInfoBean() {
    }

    protected WXPayOrderInfoBean(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packageInfo = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readLong();
        this.sign = in.readString();
        this.rewardId = in.readInt();
        this.packId = in.readInt();
    }

    /**
     * Android finds this public static CREATOR to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<WXPayOrderInfoBean> CREATOR = new Parcelable.Creator<WXPayOrderInfoBean>() {
        @Override
        public WXPayOrderInfoBean createFromParcel(Parcel source) {
            return new WXPayOrderInfoBean(source);
        }

        @Override
        public WXPayOrderInfoBean[] newArray(int size) {
            return new WXPayOrderInfoBean[size];
        }
    };
}
