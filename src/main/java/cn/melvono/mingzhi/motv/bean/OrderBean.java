/*
 * Describes one order with every server value kept as a string, even price, amount, count and
 * times, so nothing is parsed or checked here.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

/**
 * An order in my orders: what was bought, its price and state, and the tickets it gave.
 */
public class OrderBean {

    private String orderNumber;
    /**
     * orderStatus and status are two separate values; neither is derived from the other here.
     */
    private String orderStatus;
    private String status;
    private String orderText;
    private String orderRefund;
    private String spuName;
    private String fileLanguage;
    private String screenType;
    private String buyNumber;
    private String payment;
    private String amount;
    private String validTime;
    private String createTime;
    /**
     * Stays null if the response has no such list; getTickList hands back this same list.
     */
    private List<TickListBean> tickList;
    /**
     * The only field with a setter, so it is the only one app code changes; it starts false.
     */
    private boolean unfold;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderText() {
        return orderText;
    }

    public String getOrderRefund() {
        return orderRefund;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getFileLanguage() {
        return fileLanguage;
    }

    public String getScreenType() {
        return screenType;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public String getPayment() {
        return payment;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<TickListBean> getTickList() {
        return tickList;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    /**
     * Being a static nested class, a ticket entry can exist without an OrderBean; it holds just
     * the ticket number, read through its getter.
     */
    public static class TickListBean {
        private String ticketNumber;

        public String getTicketNumber() {
            return ticketNumber;
        }
    }
}
