/*
 * Holds one ticket-log record: order data such as number, status, payment, amount and times; film
 * details such as name, screen type, language and version; gift and claim data such as giver,
 * acceptor, ticket number and message; and a list of per-ticket numbers. It has no logic of its
 * own. Every field is public, and most have a plain getter and setter pair, so a value set either
 * way is returned unchanged. Status and type are kept as codes, with their meaning given beside
 * each field.
 */
package com.pribenix.videohall.bean;

import java.util.List;

public class TicketLogBean {

    /**
     * Stored as an int, so an unset value is 0, which matches none of the listed codes.
     */
    public int type;//1=数字 2=虚拟票卡，3=电子票券,4=赠送,5=领取
    /**
     * Unlike type, this status is a String, so checks against these codes must compare text such
     * as "4", not numbers.
     */
    public String ticketStatus;//1=正常，2=出票成功，消票，3=赠送中，4=赠送成交，5=已作废，6=已退票，7=异常票，8=待领票（赠送）
    /**
     * Kept as an int, while buyTime, validTime, createTime and acceptTime are Strings; nothing in
     * this class converts between them.
     */
    public int payTime;
    public String id;
    public String orderNumber;
    public String skuId;
    public String spuName;
    public String screenType;//影片版本
    /**
     * Held as text; this class does not check or enforce the listed codes.
     */
    public String orderStatus;//2未付款；3待入场；4交易关闭；5待活动成团；6已完成；8可取票/票券已消费；10已取消；11待确认;
    public String orderText;
    public String orderRefund;//当前是否有退单(2-是；3-否)
    public String buyTime;
    public String validTime;//有效期
    public String fileLanguage;
    public String buyNumber;
    public String payment;
    public String couponId;
    public String amount;
    public String createTime;
    /**
     * Stays null until it is set; the class never creates the list itself.
     */
    public List<Ticket> tickList;
    public String giveUser;//受让人 ticketStatus==4
    public String giveUserImg;
    /**
     * Defaults to false and has no getter or setter, so it is read and written only through the
     * public field.
     */
    public boolean isUnfold;
    public String videoVersion;

    /**
     * Separate from the ticketNumber values in tickList; nothing here keeps the two in step.
     */
    public String ticketNo;//票号，领取票券时需要上传的参数
    public String ticketContent;//可传内容，输入被人电话号码，受让人的userId及姓名，20个字以内
    public String profilePhto;
    public String acceptUser;
    public String acceptTime;//领取时间 ticketStatus==5


    /**
     * Like every accessor in this class, returns or stores the public field as is, with no check;
     * direct field access reaches the same value.
     */
    public String getGiveUser() {
        return giveUser;
    }

    public void setGiveUser(String giveUser) {
        this.giveUser = giveUser;
    }

    public String getGiveUserImg() {
        return giveUserImg;
    }

    public void setGiveUserImg(String giveUserImg) {
        this.giveUserImg = giveUserImg;
    }

    /**
     * A non-static inner class, so code that creates a Ticket needs an enclosing bean, as in
     * bean.new Ticket(). It carries only one ticket number.
     */
    public class Ticket {
        public String ticketNumber;

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }



    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }


    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }



    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }


    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getVideoVersion() {
        return videoVersion;
    }

    public void setVideoVersion(String videoVersion) {
        this.videoVersion = videoVersion;
    }

    public String getFileLanguage() {
        return fileLanguage;
    }

    public void setFileLanguage(String fileLanguage) {
        this.fileLanguage = fileLanguage;
    }

    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }


    public String getOrderRefund() {
        return orderRefund;
    }

    public void setOrderRefund(String orderRefund) {
        this.orderRefund = orderRefund;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }



    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }


    /**
     * Returns 0 when no type was ever set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getTicketContent() {
        return ticketContent;
    }

    public void setTicketContent(String ticketContent) {
        this.ticketContent = ticketContent;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

    public String getProfilePhto() {
        return profilePhto;
    }

    public void setProfilePhto(String profilePhto) {
        this.profilePhto = profilePhto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
