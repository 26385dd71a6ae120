/*
 * Pairs a coupon id with its budget, both held as strings, through plain getters and setters.
 */
package cn.melvono.mingzhi.motv.bean;

public class CouponBudgetBean {
    private String budget;
    private String couponId;

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
