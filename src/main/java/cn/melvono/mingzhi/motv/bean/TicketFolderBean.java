/*
 * Holds one page of ticket folder entries; isEnd is a public int flag that is read directly. Each
 * ItemBean implements MultiItemEntity, so a multi-type list adapter picks its layout from
 * getItemType.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 到院券文件夹: one page of films the user holds tickets for.
 */
public class TicketFolderBean {
    public int isEnd;
    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * Name, poster, schedule, unplayable text and total have setters; spuId, version and status
     * keep whatever was parsed.
     */
    public static class ItemBean implements MultiItemEntity {
        private String spuId;
        private String filmName;
        private String filmPosterUrl;
        private String filmVersion;
        private String schedule;
        private String unplayableContent;
        /**
         * total feeds getItemType, so changing it through setTotal can change the layout type.
         */
        private int total;
        private int status;

        public String getSpuId() {
            return spuId;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmPosterUrl() {
            return filmPosterUrl;
        }

        public void setFilmPosterUrl(String filmPosterUrl) {
            this.filmPosterUrl = filmPosterUrl;
        }

        public String getFilmVersion() {
            return filmVersion;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getUnplayableContent() {
            return unplayableContent;
        }

        public void setUnplayableContent(String unplayableContent) {
            this.unplayableContent = unplayableContent;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int getItemType() {
            // Type 1 only when total is exactly 1; any other value, such as 0, 3 or a negative,
            // gives type 0.
            return total == 1 ? 1 : 0;
        }
    }
}
