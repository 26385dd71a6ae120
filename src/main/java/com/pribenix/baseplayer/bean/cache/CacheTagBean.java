/*
 * Plain public-field record that ties a key id to an item index, a length, a download type and a
 * task object.
 */
package com.pribenix.baseplayer.bean.cache;

public class CacheTagBean {
    public String keyid;
    /**
     * Starts at -1 so that an index that was never set differs from the first valid index, 0.
     */
    public int index = -1;//tagItem的下标
    public int length; //m3u8的长度
    public int downLoadType = 0;
    public Object realTag;//对应的TaskLoadWrapperBean实际是个task
}
