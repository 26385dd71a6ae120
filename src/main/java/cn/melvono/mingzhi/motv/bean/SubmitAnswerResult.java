/*
 * Carries one string count from an answer submission, read and written through accessors named
 * after the remain_number key.
 */
package cn.melvono.mingzhi.motv.bean;

public class SubmitAnswerResult {

    /**
     * remain_number : 299307
     */

    private String remainNumber;

    public String getRemain_number() {
        return remainNumber;
    }

    public void setRemain_number(String remain_number) {
        this.remainNumber = remain_number;
    }
}
