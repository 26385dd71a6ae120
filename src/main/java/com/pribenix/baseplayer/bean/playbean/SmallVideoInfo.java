/*
 * Read-only holder of a short video's media id and its streams. Each stream has a type, a play
 * type, a url and a pixel size. No setters exist here, so values can only be filled from outside
 * the class's methods.
 */
package com.pribenix.baseplayer.bean.playbean;

import java.util.List;

/**
 * Media info of a short video: its streams (video/audio, vod/live) with their urls and widths.
 */
public class SmallVideoInfo {
    private String mediaId;
    private List<StreamsBean> streams;

    public String getMediaId() {
        return mediaId;
    }

    public List<StreamsBean> getStreams() {
        return streams;
    }

    /**
     * One stream entry; type and playType are plain strings and are not checked against any set of
     * values here.
     */
    public static class StreamsBean {
        private String type;
        private String playType;
        private String url;
        private int width;
        private int height;

        public String getType() {
            return type;
        }

        public String getPlayType() {
            return playType;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
