package com.pribenix.videosession.bean;

/**
 * The IM token the server issued for the signed-in user.
 */
public class ImRegisterBean {
    private String token;

    public String getToken() { return token; }
}
