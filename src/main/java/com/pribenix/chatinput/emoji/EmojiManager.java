/*
 * Loads the emoji table from an asset XML file after initialising IDHelper. Entries are kept in a
 * list in file order and in a map keyed by tag, and are served as fresh pages of 20. Each Emoji
 * start tag becomes one entry built from its tag, text, img and file attributes. init must run
 * before the other methods return data; a read or parse failure is logged and keeps the entries
 * parsed before it.
 */
package com.pribenix.chatinput.emoji;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情表：启动时从 assets/emoji/emoji.xml 读入，按每页 20 个分页
 */
public class EmojiManager {
    private static final String TAG = "EmojiManager";
    private static final String EMOJI_XML = "emoji/emoji.xml";
    private static final int PAGE_SIZE = 20;
    private static final List<EmojiEntry> sEntries = new ArrayList<>();
    private static final Map<String, EmojiEntry> sTagMap = new HashMap<>();

    public static class EmojiEntry {
        public String tag;
        public String text;
        public String img;
        public String file;

        public EmojiEntry(String tag, String text, String img, String file) {
            this.tag = tag;
            this.text = text;
            this.img = img;
            this.file = file;
        }
    }

    public static void init(Context context) {
        IDHelper.init(context);
        // Clearing first lets init run again without duplicating entries.
        sEntries.clear();
        sTagMap.clear();
        try (InputStream in = context.getAssets().open(EMOJI_XML)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "Emoji".equals(parser.getName())) {
                    EmojiEntry entry = new EmojiEntry(parser.getAttributeValue(null, "tag"), parser.getAttributeValue(null, "text"),
                            parser.getAttributeValue(null, "img"), parser.getAttributeValue(null, "file"));
                    sEntries.add(entry);
                    // A repeated tag keeps both list entries, but the map points to the later one;
                    // a missing tag attribute is stored under the null key.
                    sTagMap.put(entry.tag, entry);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "load " + EMOJI_XML + " failed", e);
        }
    }

    /**
     * 每次返回新的分页列表，调用方会在每页末尾补位
     */
    public static List<List<EmojiEntry>> getEmojiEntryPageList() {
        List<List<EmojiEntry>> pages = new ArrayList<>();
        for (int i = 0; i < sEntries.size(); i += PAGE_SIZE) {
            // Copies each slice so callers can append filler to a page without changing sEntries:
            // 45 entries give pages of 20, 20 and 5, and no entries give an empty list.
            pages.add(new ArrayList<>(sEntries.subList(i, Math.min(i + PAGE_SIZE, sEntries.size()))));
        }
        return pages;
    }

    static EmojiEntry getEntry(String tag) {
        return sTagMap.get(tag);
    }

    static List<EmojiEntry> getEntries() {
        // Returns the live list rather than a copy, so changes made through it affect later pages.
        return sEntries;
    }

    public static void print() {
        Log.d(TAG, "emoji count " + sEntries.size());
    }
}
