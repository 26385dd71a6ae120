/*
 * Light-value details for a person, with labels that reuse UserInfoBean.Label and are reached only
 * through accessors.
 */
package com.pribenix.passport.bean;

import com.pribenix.module_passport.bean.UserInfoBean;

import java.util.List;

public class LightBean {

    public String lightIntro;
    public String lightValue;
    public String lightName;
    private List<UserInfoBean.Label> labels;

    public List<UserInfoBean.Label> getLabels() {
        return labels;
    }

    public void setLabels(List<UserInfoBean.Label> labels) {
        this.labels = labels;
    }

}
