/*
 * Payload of getStatusAndLiveNum, holding two values as Strings.
 */
package com.pribenix.videohall.bean;

public class PremiereStatusBean {

    /**
     * beforeStatus : 2
     * viewTotal : 5
     */

    private String beforeStatus;
    /**
     * Both fields are Strings, so numeric values arrive as text and callers must parse them and
     * handle null.
     */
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
