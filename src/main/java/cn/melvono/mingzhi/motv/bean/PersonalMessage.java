package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The three counts default to 0 when not set. addressBookUnreadMsg has no initializer and stays
 * null until set, so check it before iterating.
 */
public class PersonalMessage implements Serializable {
    private int unreadMsgCount;//未读消息计数
    private int usableCouponCount;//可用优惠券数
    private int usableTicketCount;//可用影票数
    private List<AddressBookUnreadMsg> addressBookUnreadMsg;//通讯录未读消息

    public List<AddressBookUnreadMsg> getAddressBookUnreadMsg() {
        return addressBookUnreadMsg;
    }

    public void setAddressBookUnreadMsg(List<AddressBookUnreadMsg> addressBookUnreadMsg) {
        this.addressBookUnreadMsg = addressBookUnreadMsg;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getUsableCouponCount() {
        return usableCouponCount;
    }

    public void setUsableCouponCount(int usableCouponCount) {
        this.usableCouponCount = usableCouponCount;
    }

    public int getUsableTicketCount() {
        return usableTicketCount;
    }

    public void setUsableTicketCount(int usableTicketCount) {
        this.usableTicketCount = usableTicketCount;
    }

    /**
     * One unread address book entry. msgType is a plain int, and nothing here restricts its
     * values.
     */
    public static class AddressBookUnreadMsg {
        private int msgType;
        private String sender;
        private String msgContent;

        public int getMsgType() {
            return msgType;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }
}
