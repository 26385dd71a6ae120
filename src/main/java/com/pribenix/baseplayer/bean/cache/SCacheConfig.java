/*
 * Two cellular-download flags; both default to false.
 */
package com.pribenix.baseplayer.bean.cache;

public class SCacheConfig {
    public boolean isAllow4g = false;            //4g网络下是否允许下载
    public boolean is4gNeedAsk = false;          //4g网络下是否需要弹框询问
}
