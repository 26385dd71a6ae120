/*
 * Defines two player error codes: a negative one for network failure and a positive one for a bad
 * path.
 */
package com.pribenix.baseplayer.bean.playbean;

public class SErroCode {
    public static final int S_NET_ERRO = -1000;         //网络连接失败
    public static final int S_PATH_ERRO = 1001;         //播放地址有误
}
