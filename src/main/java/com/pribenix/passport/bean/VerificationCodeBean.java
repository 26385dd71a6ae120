/*
 * Verification attempt result holding only the failure count.
 */
package com.pribenix.passport.bean;

public class VerificationCodeBean {
    public int failNum;
}
