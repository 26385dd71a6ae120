package com.obvano.jsbridge;

/**
 * This class is used when a response is successful, but has no data
 * 此类用于响应成功时但没有数据
 * <p>
 */
public class EmptyBean {
    /**
     * Creates an instance of the {@link EmptyBean} which can be serialized to
     * an empty JSON string.
     * <p>
     * 创建一个可序列化为空JSON字符串的{@link EmptyBean}实例。
     */
    public EmptyBean() {
    }

}
