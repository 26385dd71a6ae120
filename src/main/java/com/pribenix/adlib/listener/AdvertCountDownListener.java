/*
 * Callbacks for an ad countdown: remaining milliseconds per tick, finish, interception and a task
 * click carrying an award bean.
 */
package com.pribenix.adlib.listener;

import com.pribenix.adlib.bean.AdAwardBean;

/**
 * 广告倒计时监听
 */
public interface AdvertCountDownListener {

    void onInterval(long millisUntilFinished);

    void onFinish();

    void onIntercept();

    void onTaskClick(AdAwardBean adAwardBean);

}
