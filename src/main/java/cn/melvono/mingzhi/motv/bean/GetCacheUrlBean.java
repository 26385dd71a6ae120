/*
 * Holds the cache lookup result for an order: playback URLs grouped by codec (H.264, H.265) and
 * then by resolution, plus the order number and play progress. Gson's @SerializedName binds the
 * JSON keys 2K, 4K and 1080P to the _$ fields, since Java identifiers cannot begin with a digit.
 * The H.265 classes mirror the H.264 ones and carry an X suffix only to keep their names distinct.
 */
package cn.melvono.mingzhi.motv.bean;

import com.google.gson.annotations.SerializedName;

public class GetCacheUrlBean {

    public FilmUrlInfoBean filmUrlInfo;
    public String orderNo;
    /**
     * Raw progress value as sent; no range is checked here.
     */
    public int playProgress;

    public static class FilmUrlInfoBean {
        /**
         * A codec group, or any resolution inside it, stays null when its key is absent from the
         * JSON.
         */
        public H264Bean h264;
        public H265Bean h265;

        public static class H264Bean {

            @SerializedName("2K")
            public _$2KBean _$2K;
            @SerializedName("4K")
            public _$4KBean _$4K;
            @SerializedName("1080P")
            public _$1080PBean _$1080P;

            /**
             * Only the 2K classes carry kdmContent; the 4K and 1080P ones have no such field.
             */
            public static class _$2KBean {

                /**
                 * An int here, whereas FilmItemBean keeps filmItemId as a String, so copying
                 * between them needs a conversion.
                 */
                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
                public String kdmContent;
            }

            public static class _$4KBean {

                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
                //无4K kdm
            }

            public static class _$1080PBean {

                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
            }
        }

        public static class H265Bean {

            @SerializedName("2K")
            public _$2KBeanX _$2K;
            @SerializedName("4K")
            public _$4KBeanX _$4K;
            @SerializedName("1080P")
            public _$1080PBeanX _$1080P;

            public static class _$2KBeanX {

                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
                public String kdmContent;
            }

            public static class _$4KBeanX {

                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
                //无4K kdm
            }

            public static class _$1080PBeanX {

                public int filmItemId;
                public int isNarrator;
                public String kid;
                public String videoUrl;
                public String mapUrl;
                public double filmSize;
            }
        }
    }
}
