/*
 * Public-field holder pairing a film id with an expiry time kept as a long.
 */
package cn.melvono.mingzhi.motv.bean;

public class WxPayResBean {

    public String film_id;
    public long exp_time;

}
