/*
 * Minimal user entry with image, id, verify flag, role and name, used for NewFanBean's shots and
 * friends lists.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

public class NewFanRoomBean implements Serializable {
    public String userImage;
    public int userId;
    public int userVerify;
    public int userRole;
    public String userName;
}
