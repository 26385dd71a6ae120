package com.pribenix.baseplayer.bean;

/**
 * Answer of the certificate gateway and of the playback statistics call.
 */
public class GatewayBean {
    public int code;
    public String msg;
    /**
     * 返回服务器证书
     */
    public String certificate;

    public String getCertificate() {
        return certificate;
    }
}
