/*
 * One entry of TicketShowBean.squareShotData: a user's id, name, intro, photo, color, home page,
 * identity, verification and type, all as Strings.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;

public class TicketTopScrollBean implements Serializable {
    private static final long serialVersionUID = -3117036024118598007L;
    public String userId;
    public String nickname;
    public String userIntro;
    public String photo;
    public String color;
    public String homePage;
    public String identity;
    public String userVerify;
    public String type;
}
