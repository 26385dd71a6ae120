/*
 * Carries the Alipay order parameters (order info, subject, total amount and order number) as
 * strings. It implements Parcelable so that it can be put in a Bundle or nested inside
 * DirectPayBean's own parcel.
 */
package cn.melvono.mingzhi.motv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阿里支付参数
 */

public class AliPayOrderInfoBean implements Parcelable {

    private String orderInfo;
    private String subject;
    private String totalAmount;
    private String orderNo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order that the Parcel constructor reads back in the same
     * order. Adding or reordering a field means changing both places together, or values land in
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderInfo);
        dest.writeString(this.subject);
        dest.writeString(this.totalAmount);
        dest.writeString(this.orderNo);
    }

    public AliPayOrderInfoBean() {
    }

    protected AliPayOrderInfoBean(Parcel in) {
        this.orderInfo = in.readString();
        this.subject = in.readString();
        this.totalAmount = in.readString();
        this.orderNo = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel. It delegates to the
     * protected Parcel constructor and sizes arrays on request.
     */
    public static final Parcelable.Creator<AliPayOrderInfoBean> CREATOR = new Parcelable.Creator<AliPayOrderInfoBean>() {
        @Override
        public AliPayOrderInfoBean createFromParcel(Parcel source) {
            return new AliPayOrderInfoBean(source);
        }

        @Override
        public AliPayOrderInfoBean[] newArray(int size) {
            return new AliPayOrderInfoBean[size];
        }
    };
}
