/*
 * Groups what a video view needs to open a film: the media path, decryption inputs, the play type
 * and an Extras object with further settings. Every value goes in through a constructor or setter
 * and comes back unchanged through a getter.
 */
package com.pribenix.baseplayer.bean.playbean;

import com.pribenix.baseplayer.business.filminfo.PlayType;

public class SplayinfoVideoViewBean {
    private PlayType playType;
    private String path;
    /**
     * Kept separately from Extras.cert, and nothing here keeps the two copies in step.
     */
    private String cert;
    private String keyId;
    private String kdmContent;

    private Extras extras;

    /**
     * Leaves every field null, so callers must fill them through the setters.
     */
    public SplayinfoVideoViewBean() {
    }

    /**
     * Sets only the path and the decryption fields. playType and extras stay null until their
     * setters run.
     */
    public SplayinfoVideoViewBean(String path, String cert, String keyId, String kdmContent) {
        this.path = path;
        this.cert = cert;
        this.keyId = keyId;
        this.kdmContent = kdmContent;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKdmContent() {
        return kdmContent;
    }

    public void setKdmContent(String kdmContent) {
        this.kdmContent = kdmContent;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public PlayType getPlayType() {
        return playType;
    }
}
