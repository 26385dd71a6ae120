/*
 * Holds two int counters, totalNewNum and newNum, each starting at 0. The class sets and returns
 * each one on its own and does no arithmetic between them.
 */
package com.pribenix.videosession.bean;

public class NewChatContentBean {

    private int totalNewNum;
    private int newNum;

    public int getTotalNewNum() {
        return totalNewNum;
    }

    public void setTotalNewNum(int totalNewNum) {
        this.totalNewNum = totalNewNum;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

}
