/*
 * Callback interface with one method for a loaded ad bean and one for an error message.
 */
package com.pribenix.adlib.listener;

import com.pribenix.adlib.bean.AdBean;

/**
 * 广告监听
 */
public interface AdListener {

    void getAdSuccess(AdBean adBean);

    void getAdError(String msg);
}
