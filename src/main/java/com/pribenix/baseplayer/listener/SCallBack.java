/*
 * Callback that delivers a BaseDataBean on success, or an error number and status on failure.
 */
package com.pribenix.baseplayer.listener;

import com.jess.arms.bean.BaseDataBean;

public interface SCallBack {
    void onSuccess(BaseDataBean baseDataBean);

    void onFail(int errorNo,int status);
}
