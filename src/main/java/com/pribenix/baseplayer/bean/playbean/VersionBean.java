/*
 * Holds two version strings, with field and accessor names in snake_case.
 */
package com.pribenix.baseplayer.bean.playbean;

public class VersionBean {
    private String kdm_version;
    private String smartplayer_version;

    /**
     * Leaves both versions null until their setters are called.
     */
    public VersionBean(){

    }

    public String getKdm_version() {
        return kdm_version;
    }

    public void setKdm_version(String kdm_version) {
        this.kdm_version = kdm_version;
    }

    public String getSmartplayer_version() {
        return smartplayer_version;
    }

    public void setSmartplayer_version(String smartplayer_version) {
        this.smartplayer_version = smartplayer_version;
    }
}
