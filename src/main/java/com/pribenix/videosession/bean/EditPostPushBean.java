/*
 * Immutable-by-access pair of a content type string and a list of content strings, set only
 * through the constructor.
 */
package com.pribenix.videosession.bean;

import java.util.List;

public class EditPostPushBean {
    private String contentType;
    private List<String> content;

    /**
     * Stores both arguments as given, with no null check and no list copy.
     */
    public EditPostPushBean(String contentType, List<String> content) {
        this.contentType = contentType;
        this.content = content;
    }
}
