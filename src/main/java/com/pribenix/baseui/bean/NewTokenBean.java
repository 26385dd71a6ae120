/*
 * Serializable holder for the single user token returned by the new token endpoint.
 */
package com.pribenix.baseui.bean;

import java.io.Serializable;

/**
 * 获取新版本的token接口的实体类
 */

public class NewTokenBean implements Serializable {

    private String uToken ;


    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }
}
