/*
 * Callback that receives the danmu model which was tapped.
 */
package com.pribenix.danmulib.listener;

import com.pribenix.danmulib.model.DanMuModel;

/**
 * 点击弹幕（或弹幕里的语音图标）回调
 */
public interface OnDanMuTouchCallBackListener {

    void callBack(DanMuModel danMuModel);
}
