/*
 * Serializable ad record with an int id, image and name strings, and a fixed serialVersionUID.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;

public class AdBean implements Serializable{
    private static final long serialVersionUID = -9051623794334477807L;
    public int adId;
    public String adImage;
    public String adName;
}
