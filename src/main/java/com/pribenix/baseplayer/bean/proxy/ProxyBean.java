/*
 * Holds an m3u8 string together with two integer counters, currentIdx and maxNum, through plain
 * getters and setters, with no check that relates the two counters.
 */
package com.pribenix.baseplayer.bean.proxy;

public class ProxyBean {

  private String m3u8;

  private int currentIdx;
  private int maxNum;

  public String getM3u8() {
    return m3u8;
  }

  public void setM3u8(String m3u8) {
    this.m3u8 = m3u8;
  }

  public int getCurrentIdx() {
    return currentIdx;
  }

  public void setCurrentIdx(int currentIdx) {
    this.currentIdx = currentIdx;
  }

  public int getMaxNum() {
    return maxNum;
  }

  public void setMaxNum(int maxNum) {
    this.maxNum = maxNum;
  }
}
