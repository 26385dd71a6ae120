/*
 * Carries a single public praise count value.
 */
package com.pribenix.player2.bean;

public class PraiseNumBean {
    public int praiseNum;
}
