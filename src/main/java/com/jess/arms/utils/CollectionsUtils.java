package com.jess.arms.utils;

import java.util.List;

public class CollectionsUtils {

    /**
     * 判断集合是否为空
     *
     * @param list 集合对象
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isEmpty(List list) {
        // Null counts as empty, so callers need no separate null check.
        return list == null || list.size() == 0;
    }
}
