/*
 * Response wrapper for a pop-up list: status code, message and the pop-up items.
 */
package com.pribenix.baseui.bean;

import java.util.List;

public class PopDataBean {
    /**
     * code : 200
     * msg : success
     */
    public int code;
    public String msg;
    public List<PopsBean> data;
}
