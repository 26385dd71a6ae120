/*
 * One row of an acceptance record list: giver, accepter, giver image, accept time, ticket number
 * and ticket content as strings, plus the giver's numeric user id. Implementing Serializable lets
 * a whole record be written with Java serialization, since each field is a String or an int.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

/**
 * @Description: 受理记录列表
 */

public class AcceptTicketRecordBean implements Serializable {
    /**
     * giveUser : xingming
     * acceptUser : xx22
     * giveUserImg : ""
     */

    private String giveUser;
    private String acceptUser;
    private String giveUserImg;
    private String acceptTime;
    private String ticketNo;
    /**
     * A primitive int, so when the server omits the id it reads 0 rather than null.
     */
    private int giveUserId;//赠送记录被接受时 用户id

    private String ticketContent;

    public int getGiveUserId() {
        return giveUserId;
    }

    public void setGiveUserId(int giveUserId) {
        this.giveUserId = giveUserId;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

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

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTicketContent() {
        return ticketContent;
    }

    public void setTicketContent(String ticketContent) {
        this.ticketContent = ticketContent;
    }
}
