/*
 * Java-serializable model of a playback response. It holds a progress value and a tree of stream
 * entries grouped first by codec (h264, h265), then by resolution (4K, 2K, 1080P). Each entry
 * holds a video URL, a map URL, kid, an item id, a narrator flag and a size. Gson's SerializedName
 * maps JSON keys that start with a digit onto Java fields, which cannot. Every level is a separate
 * class with plain getters and setters. The h265 group repeats the h264 classes under names ending
 * in X, and in each group only the 2K entry adds kdmContent.
 */
package cn.melvono.mingzhi.motv.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every nested class implements Serializable too, which Java serialization of this object needs; a
 * field of a non-serializable type added anywhere below would make writing it fail. No
 * serialVersionUID is declared, so the default one changes when fields change, and copies
 * serialized earlier then fail to read.
 */
public class PlayVideoBean implements Serializable {
    /**
     * playProgress : 0
     * filmUrlInfo : {"h264":{"4K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"16","isNarrator":1,"filmSize":11111},"2K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"17","isNarrator":2,"filmSize":22222},"1080P":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"18","isNarrator":1,"filmSize":9999}},"h265":{"4K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"1","isNarrator":1,"filmSize":1111},"2K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"2","isNarrator":2,"filmSize":2222},"1080P":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"3","isNarrator":1,"filmSize":9999}}}
     */

    private int playProgress;
    /**
     * Null when the response lacks this key, since Gson leaves absent fields at their default
     * values.
     */
    private FilmUrlInfoBean filmUrlInfo;

    /**
     * Returned as stored; the class does no range check, so any int from the response can appear
     * here.
     */
    public int getPlayProgress() {
        return playProgress;
    }

    /**
     * Overwrites the value with no bounds check; negative values are kept as given.
     */
    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public FilmUrlInfoBean getFilmUrlInfo() {
        return filmUrlInfo;
    }

    public void setFilmUrlInfo(FilmUrlInfoBean filmUrlInfo) {
        this.filmUrlInfo = filmUrlInfo;
    }

    /**
     * Two codec groups sit side by side. getH264 and getH265 are independent, and either returns
     * null if its key is missing.
     */
    public static class FilmUrlInfoBean implements Serializable {
        /**
         * h264 : {"4K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"16","isNarrator":1,"filmSize":11111},"2K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"17","isNarrator":2,"filmSize":22222},"1080P":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"18","isNarrator":1,"filmSize":9999}}
         * h265 : {"4K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"1","isNarrator":1,"filmSize":1111},"2K":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"2","isNarrator":2,"filmSize":2222},"1080P":{"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"3","isNarrator":1,"filmSize":9999}}
         */

        private H264Bean h264;
        /**
         * Typed as H265Bean, whose entry classes differ from the h264 ones only by name. Code that
         * handles one codec therefore cannot pass the other codec's entries to the same method
         * without a branch or a common wrapper.
         */
        private H265Bean h265;

        /**
         * Returns the stored object, not a copy, so setters called on it change this bean.
         */
        public H264Bean getH264() {
            return h264;
        }

        /**
         * Replaces the whole h264 group; passing null drops all three resolution entries for that
         * codec.
         */
        public void setH264(H264Bean h264) {
            this.h264 = h264;
        }

        public H265Bean getH265() {
            return h265;
        }

        public void setH265(H265Bean h265) {
            this.h265 = h265;
        }

        /**
         * Each resolution key maps to its own class, so the three entries are distinct types even
         * though 4K and 1080P carry identical fields.
         */
        public static class H264Bean implements Serializable {
            /**
             * 4K : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"16","isNarrator":1,"filmSize":11111}
             * 2K : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"17","isNarrator":2,"filmSize":22222}
             * 1080P : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"18","isNarrator":1,"filmSize":9999}
             */

            @SerializedName("4K")
            private _$4KBean _$4K;
            /**
             * The JSON key is given explicitly because a Java field name cannot begin with a
             * digit; Gson matches on the annotated name, not on the field name.
             */
            @SerializedName("2K")
            private _$2KBean _$2K;
            /**
             * Gson looks for the exact key 1080P here, so a response using a different case or
             * spelling leaves this field null.
             */
            @SerializedName("1080P")
            private _$1080PBean _$1080P;

            /**
             * Returns null when the response has no 4K entry, so callers choosing a resolution
             * must check before reading its URL.
             */
            public _$4KBean get_$4K() {
                return _$4K;
            }

            public void set_$4K(_$4KBean _$4K) {
                this._$4K = _$4K;
            }

            public _$2KBean get_$2K() {
                return _$2K;
            }

            public void set_$2K(_$2KBean _$2K) {
                this._$2K = _$2K;
            }

            public _$1080PBean get_$1080P() {
                return _$1080P;
            }

            public void set_$1080P(_$1080PBean _$1080P) {
                this._$1080P = _$1080P;
            }

            /**
             * Entry for the 4K key in the h264 group. It has the same six fields as the 1080P
             * entry and no kdmContent.
             */
            public static class _$4KBean implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 16
                 * isNarrator : 1
                 * filmSize : 11111
                 */

                private String videoUrl;
                /**
                 * A string, and the sample responses above show it empty, so an empty value is a
                 * normal case rather than an error.
                 */
                private String kid;
                private String mapUrl;
                /**
                 * The item id is a string although the sample values are numeric; compare it as
                 * text or parse it explicitly.
                 */
                private String filmItemId;
                /**
                 * Stored as an int flag. Zero also results when the key is absent, so zero cannot
                 * be told apart from a missing value.
                 */
                private int isNarrator;
                /**
                 * Declared double, so a whole-number size such as 11111 in the response is read as
                 * 11111.0; fractional values are accepted too.
                 */
                private double filmSize;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                /**
                 * Returns the double as parsed; converting to long for display or arithmetic
                 * truncates any fractional part.
                 */
                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }
            }

            /**
             * The 2K entry carries one field more than the 4K and 1080P entries, kdmContent. Code
             * that reads it has to use this class rather than treat the three entries alike.
             */
            public static class _$2KBean implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 17
                 * isNarrator : 2
                 * filmSize : 22222
                 * kdmContent:
                 */

                private String videoUrl;
                private String kid;
                private String mapUrl;
                private String filmItemId;
                private int isNarrator;
                private double filmSize;
                /**
                 * Only the 2K entries in both codec groups declare this field. Gson ignores a
                 * kdmContent key sent for 4K or 1080P, because those classes have no matching
                 * field.
                 */
                private String kdmContent;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }

                /**
                 * Returns null when the response omits the key, which callers must allow for.
                 */
                public String getKdmContent() {
                    return kdmContent;
                }

                public void setKdmContent(String kdmContent) {
                    this.kdmContent = kdmContent;
                }
            }

            /**
             * Entry for the 1080P key in the h264 group, with the same fields and accessors as the
             * 4K entry.
             */
            public static class _$1080PBean implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 18
                 * isNarrator : 1
                 * filmSize : 9999
                 */

                private String videoUrl;
                private String kid;
                private String mapUrl;
                private String filmItemId;
                private int isNarrator;
                /**
                 * Same double handling as in the 4K entry: the sample size 9999 arrives as 9999.0.
                 */
                private double filmSize;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }
            }
        }

        /**
         * Mirrors H264Bean key for key, with its own entry classes suffixed X. A field added to an
         * h264 entry class is not picked up here unless it is also added to the matching X class.
         */
        public static class H265Bean implements Serializable {
            /**
             * 4K : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"1","isNarrator":1,"filmSize":1111}
             * 2K : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"2","isNarrator":2,"filmSize":2222}
             * 1080P : {"videoUrl":"ssssss","kid":"","mapUrl":"aaaaa","filmItemId":"3","isNarrator":1,"filmSize":9999}
             */

            @SerializedName("4K")
            private _$4KBeanX _$4K;
            /**
             * Same explicit key mapping as in the h264 group, needed for the digit-leading names.
             */
            @SerializedName("2K")
            private _$2KBeanX _$2K;
            /**
             * Maps the 1080P key of the h265 group.
             */
            @SerializedName("1080P")
            private _$1080PBeanX _$1080P;

            /**
             * Returns the h265 4K entry, or null when the key is absent from the response.
             */
            public _$4KBeanX get_$4K() {
                return _$4K;
            }

            public void set_$4K(_$4KBeanX _$4K) {
                this._$4K = _$4K;
            }

            public _$2KBeanX get_$2K() {
                return _$2K;
            }

            public void set_$2K(_$2KBeanX _$2K) {
                this._$2K = _$2K;
            }

            public _$1080PBeanX get_$1080P() {
                return _$1080P;
            }

            public void set_$1080P(_$1080PBeanX _$1080P) {
                this._$1080P = _$1080P;
            }

            /**
             * h265 counterpart of _$4KBean with identical fields. The two types are unrelated, so
             * one cannot be assigned to the other.
             */
            public static class _$4KBeanX implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 1
                 * isNarrator : 1
                 * filmSize : 1111
                 */

                private String videoUrl;
                private String kid;
                private String mapUrl;
                private String filmItemId;
                private int isNarrator;
                /**
                 * Double here as well, so the sample size 1111 reads as 1111.0.
                 */
                private double filmSize;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }
            }

            /**
             * h265 counterpart of _$2KBean, and the only h265 entry with kdmContent.
             */
            public static class _$2KBeanX implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 2
                 * isNarrator : 2
                 * filmSize : 2222
                 * kdmContent:
                 */

                private String videoUrl;
                private String kid;
                private String mapUrl;
                private String filmItemId;
                private int isNarrator;
                private double filmSize;
                /**
                 * Read only from the kdmContent key of the h265 2K entry.
                 */
                private String kdmContent;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }

                /**
                 * Null when the key is missing; no default is applied.
                 */
                public String getKdmContent() {
                    return kdmContent;
                }

                public void setKdmContent(String kdmContent) {
                    this.kdmContent = kdmContent;
                }
            }

            /**
             * h265 counterpart of _$1080PBean, with the same six fields and no kdmContent.
             */
            public static class _$1080PBeanX implements Serializable {
                /**
                 * videoUrl : ssssss
                 * kid :
                 * mapUrl : aaaaa
                 * filmItemId : 3
                 * isNarrator : 1
                 * filmSize : 9999
                 */

                private String videoUrl;
                private String kid;
                private String mapUrl;
                private String filmItemId;
                private int isNarrator;
                /**
                 * Double, so 9999 in the sample response becomes 9999.0.
                 */
                private double filmSize;

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getMapUrl() {
                    return mapUrl;
                }

                public void setMapUrl(String mapUrl) {
                    this.mapUrl = mapUrl;
                }

                public String getFilmItemId() {
                    return filmItemId;
                }

                public void setFilmItemId(String filmItemId) {
                    this.filmItemId = filmItemId;
                }

                public int getIsNarrator() {
                    return isNarrator;
                }

                public void setIsNarrator(int isNarrator) {
                    this.isNarrator = isNarrator;
                }

                /**
                 * Returns the parsed double unchanged; no unit conversion happens in this class.
                 */
                public double getFilmSize() {
                    return filmSize;
                }

                public void setFilmSize(double filmSize) {
                    this.filmSize = filmSize;
                }
            }
        }
    }
}
