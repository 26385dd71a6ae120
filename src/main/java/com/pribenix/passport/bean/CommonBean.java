/*
 * Shared response payload holding a room ID or an uploaded file's URL.
 */
package com.pribenix.passport.bean;

public class CommonBean {

    public int roomId;
    public String fileUrl;


}
