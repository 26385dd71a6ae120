/*
 * Holds one public long field, liveProxySize, which starts at zero.
 */
package com.pribenix.baseplayer.bean.proxy;

public class ProxyConfigBean {

  /**
   * 直播一次最大缓存多少
   */
  public  long liveProxySize = 0L;

}
