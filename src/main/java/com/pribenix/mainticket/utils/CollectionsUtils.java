/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.pribenix.mainticket.utils;

import java.util.List;

public class CollectionsUtils {

    public static boolean isEmpty(List c) {
        if (c == null || c.size() == 0) {
            return true;
        }
        return false;
    }


}
