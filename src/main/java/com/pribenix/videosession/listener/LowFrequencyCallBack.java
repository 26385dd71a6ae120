/*
 * Throttles calls: request forwards its string to allowPerf only when more than 5000 ms have
 * passed since the last forwarded call, and drops calls made sooner.
 */
package com.pribenix.videosession.listener;

public abstract class LowFrequencyCallBack {
    //第一次执行程序是0秒，判断时间差5秒
    private long lastTime = 0;

    public void request(String s) {
        if (System.currentTimeMillis() - lastTime > 5000) {
            allowPerf(s);
            lastTime = System.currentTimeMillis();
        }
    }

    public abstract void allowPerf(String s);
}
