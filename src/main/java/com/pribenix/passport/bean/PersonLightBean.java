/*
 * Person light details whose labels use PersonLabelBean rather than UserInfoBean.Label.
 */
package com.pribenix.passport.bean;

import java.util.List;

public class PersonLightBean {
    public String lightIntro;
    public String lightValue;
    public String lightName;
    public List<PersonLabelBean> labels;
}
