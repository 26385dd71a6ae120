/*
 * Splits poster HTML into an ordered list in which each img tag is its own entry and the text
 * between tags forms separate entries, and pulls the src value out of a single tag.
 */
package com.pribenix.videosession.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the HTML of a long poster into its text parts and its &lt;img&gt; tags, in order.
 */
public class EditLongPosterStringUtils {
    private static final Pattern IMG = Pattern.compile("<img[^>]*>");
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)");

    public static List<String> cutStringByImgTag(String html) {
        List<String> list = new ArrayList<>();
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            // Empty text between adjacent tags, or before a leading tag, is not added: for "a<img
            // x>" the list is "a" followed by the tag.
            if (m.start() > last) {
                list.add(html.substring(last, m.start()));
            }
            list.add(m.group());
            last = m.end();
        }
        if (last < html.length()) {
            list.add(html.substring(last));
        }
        return list;
    }

    public static String getImgSrc(String tag) {
        Matcher m = SRC.matcher(tag);
        // The src value may be in double quotes, single quotes or none. A tag without src yields
        // an empty string.
        return m.find() ? m.group(1) : "";
    }
}
