/*
 * The result of submitting an answer, exposing the remaining count as the String property
 * remain_number.
 */
package com.pribenix.mainticket.bean;

public class SubmitAnswerResult {

    /**
     * remain_number : 3
     */

    private String remainNumber;

    public String getRemain_number() {
        return remainNumber;
    }

    public void setRemain_number(String remain_number) {
        this.remainNumber = remain_number;
    }
}
