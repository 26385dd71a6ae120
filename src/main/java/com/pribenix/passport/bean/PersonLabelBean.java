/*
 * A single person label: its display name plus a numeric ID.
 */
package com.pribenix.passport.bean;

public class PersonLabelBean {
    public String labelName;
    public int labelId;
}
