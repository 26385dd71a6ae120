/*
 * Carries the server certificate string returned by authAndRegist.
 */
package com.pribenix.baseplayer.bean;

public class AuthBean {
    /**
     * 返回服务器证书
     */
    public  String  certificate;
}
