/*
 * Serializable holder for two string values, a film id and an expiry time, each read and written
 * only through its own getter and setter.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

public class WechatPayVerifyBean implements Serializable {
    private String film_id;
    private String exp_time;

    public String getFilm_id() {
        return film_id;
    }

    public void setFilm_id(String film_id) {
        this.film_id = film_id;
    }

    public String getExp_time() {
        return exp_time;
    }

    public void setExp_time(String exp_time) {
        this.exp_time = exp_time;
    }
}
