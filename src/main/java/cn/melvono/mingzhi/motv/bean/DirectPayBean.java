/*
 * Result of placing an order for direct payment. It holds order identifiers, amounts, KOL details,
 * one nested payload for each payment route (verification, Alipay, WeChat) and a zero-amount flag.
 * Gson maps the nested objects from the server's DTO key names through @SerializedName. The
 * Parcelable part covers only id, spuName, buyNumber, the three payloads and zeroPay, so after a
 * parcel round trip orderNo, orderId, payAmount, totalAmount and the coupon and KOL fields are
 * null or 0.
 */
package cn.melvono.mingzhi.motv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DirectPayBean implements Parcelable {

    public String orderNo;
    public String orderId;
    private String id;
    private String spuName;
    private String buyNumber;
    @SerializedName("paymentResponseDTO")
    private PayVerifyBean payVerifyBean;
    @SerializedName("paymentAliOrderInfoRespDto")
    private AliPayOrderInfoBean aliPayOrderInfoBean;
    @SerializedName("paymentConfirmResponseDTO")
    private WXPayOrderInfoBean wxPayOrderInfoBean;
    public String payAmount;
    @SerializedName("zero")
    private boolean zeroPay;//是否是0元  true: 0元支付不需要打开第三方支付

    public String couponName;
    public String kolIdentity;
    public String kolName;
    /**
     * kolId is a primitive int and defaults to 0 when it is absent.
     */
    public int kolId;
    public String totalAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    public PayVerifyBean getPayVerifyBean() {
        return payVerifyBean;
    }

    public void setPayVerifyBean(PayVerifyBean payVerifyBean) {
        this.payVerifyBean = payVerifyBean;
    }

    public AliPayOrderInfoBean getAliPayOrderInfoBean() {
        return aliPayOrderInfoBean;
    }

    public void setAliPayOrderInfoBean(AliPayOrderInfoBean aliPayOrderInfoBean) {
        this.aliPayOrderInfoBean = aliPayOrderInfoBean;
    }

    public WXPayOrderInfoBean getWxPayOrderInfoBean() {
        return wxPayOrderInfoBean;
    }

    public void setWxPayOrderInfoBean(WXPayOrderInfoBean wxPayOrderInfoBean) {
        this.wxPayOrderInfoBean = wxPayOrderInfoBean;
    }

    public boolean isZeroPay() {
        return zeroPay;
    }

    public void setZeroPay(boolean zeroPay) {
        this.zeroPay = zeroPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly: three strings, then the three
     * nested parcelables, then one byte for zeroPay. writeParcelable records each nested object's
     * class name, and a null payload is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.spuName);
        dest.writeString(this.buyNumber);
        dest.writeParcelable(this.payVerifyBean, flags);
        dest.writeParcelable(this.aliPayOrderInfoBean, flags);
        dest.writeParcelable(this.wxPayOrderInfoBean, flags);
        // The boolean goes out as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.zeroPay ? (byte) 1 : (byte) 0);
    }

    public DirectPayBean() {
    }

    protected DirectPayBean(Parcel in) {
        this.id = in.readString();
        this.spuName = in.readString();
        this.buyNumber = in.readString();
        // Each nested read passes that class's own loader so the class named in the parcel can be
        // found when it is rebuilt.
        this.payVerifyBean = in.readParcelable(PayVerifyBean.class.getClassLoader());
        this.aliPayOrderInfoBean = in.readParcelable(AliPayOrderInfoBean.class.getClassLoader());
        this.wxPayOrderInfoBean = in.readParcelable(WXPayOrderInfoBean.class.getClassLoader());
        this.zeroPay = in.readByte() != 0;
    }

    /**
     * The static CREATOR Android uses to unparcel; it delegates to the protected constructor
     * above.
     */
    public static final Parcelable.Creator<DirectPayBean> CREATOR = new Parcelable.Creator<DirectPayBean>() {
        @Override
        public DirectPayBean createFromParcel(Parcel source) {
            return new DirectPayBean(source);
        }

        @Override
        public DirectPayBean[] newArray(int size) {
            return new DirectPayBean[size];
        }
    };
}
