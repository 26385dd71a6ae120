/*
 * Plain holder for a ticket acceptance: the giver's image, giver, accepter and accept time, all
 * strings with getters and setters.
 */
package cn.melvono.mingzhi.motv.bean;

/**
 * @Description: 受理人基本信息
 */
public class AcceptTicketBean {
    /**
     * giveUserImg : xxxxxx
     * giveUser : xx11
     * acceptUser : xx22
     */

    private String giveUserImg;
    private String giveUser;
    private String acceptUser;
    /**
     * acceptTime is not in the sample above and is kept as raw text; nothing here parses or
     * formats it.
     */
    private String acceptTime;

    public String getGiveUserImg() {
        return giveUserImg;
    }

    public void setGiveUserImg(String giveUserImg) {
        this.giveUserImg = giveUserImg;
    }

    public String getGiveUser() {
        return giveUser;
    }

    public void setGiveUser(String giveUser) {
        this.giveUser = giveUser;
    }

    public String getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(String acceptUser) {
        this.acceptUser = acceptUser;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
