/*
 * Echo of a send-code request's pass type and send type, both kept as strings.
 */
package com.pribenix.passport.bean;

public class SendCodeBean {

    /**
     * passType : 1
     * sendType : 1
     */


    public String passType;
    public String sendType;
}
