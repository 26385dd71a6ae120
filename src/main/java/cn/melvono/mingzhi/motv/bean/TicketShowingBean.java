/*
 * Describes one film entry in a showing list: ids, names, times and prices as strings, plus one or
 * more attached video infos. The whole class is marked deprecated, and toString renders every
 * top-level field for logging.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

@Deprecated
public class TicketShowingBean extends VisibilityItem {

    /**
     * Video info attached to a film. film_name is read through getMovieName, the only accessor
     * here, while the other fields are read directly.
     */
    public static class VideoInfoBean {
        /**
         * "imgPath": 421037671145473,
         * "film_spu": "421014215286785",
         * "video_title": "秒拍，一秒记录美好！",
         * "video_cover_img": "文化自信 | 历久弥新的风韵，凝固的大美",
         */

        public String film_com_type;
        public String film_spu;
        public String img_path;
        public String video_url;
        public String video_title;
        public String video_cover_img;
        public String film_id;
        public String film_name;//预留字段

        public String getMovieName() {
            return film_name;
        }
    }

    public String group_id;
    public String film_special_name;
    public String film_special_title;
    /**
     * The only int field in the outer class; every other value, including price and times, is a
     * string.
     */
    public int film_list_type;

    public String film_version_type;
    public String film_com_type;
    public String film_id;
    public String film_name_cn;
    public String film_length;
    public String film_start_time;
    public String price;
    public String film_spu;
    public String film_sku;
    public String film_sale_type;
    public String price_num;
    public String film_country;
    public String film_type;
    public String desc;
    public VideoInfoBean video_info;
    public String release_end_time;
    public List<VideoInfoBean> video_info_list;

    @Override
    public String toString() {
        // Concatenates every top-level field in declaration order. VideoInfoBean has no toString
        // of its own, so video_info and each entry of video_info_list print as a class name and
        // hash code rather than as their fields.
        return "TicketShowingBean{" + "group_id='" + group_id + '\'' + ", film_special_name='" + film_special_name + '\'' + ", film_special_title='" + film_special_title + '\'' + ", film_list_type=" + film_list_type + ", film_version_type=" + film_version_type + ", film_com_type=" + film_com_type + ", film_id='" + film_id + '\'' + ", film_name_cn='" + film_name_cn + '\'' + ", film_length='" + film_length + '\'' + ", film_start_time='" + film_start_time + '\'' + ", price='" + price + '\'' + ", film_spu='" + film_spu + '\'' + ", film_sku='" + film_sku + '\'' + ", film_sale_type=" + film_sale_type + ", price_num='" + price_num + '\'' + ", film_country='" + film_country + '\'' + ", film_type='" + film_type + '\'' + ", desc='" + desc + '\'' + ", video_info=" + video_info + ", release_end_time='" + release_end_time + '\'' + ", video_info_list=" + video_info_list + '}';
    }

}
