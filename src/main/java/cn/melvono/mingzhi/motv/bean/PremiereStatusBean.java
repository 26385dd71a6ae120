/*
 * Holds two premiere status values as strings. viewTotal is a string too, so callers must parse it
 * before doing arithmetic and handle null when it was never set.
 */
package cn.melvono.mingzhi.motv.bean;

/**
 * @描述：首映状态信息
 */
public class PremiereStatusBean {

    private String beforeStatus;
    private String viewTotal;

    public String getBeforeStatus() {
        return beforeStatus;
    }

    public void setBeforeStatus(String beforeStatus) {
        this.beforeStatus = beforeStatus;
    }

    public String getViewTotal() {
        return viewTotal;
    }

    public void setViewTotal(String viewTotal) {
        this.viewTotal = viewTotal;
    }
}
