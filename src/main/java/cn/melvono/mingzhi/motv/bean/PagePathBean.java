/*
 * Carries the current page, path and source page as public strings.
 */
package cn.melvono.mingzhi.motv.bean;

public class PagePathBean {

        public String current_page = "";
        public String page_path = "";
        public String source_page = "";

        public PagePathBean(String pCurrent_page, String pPage_path, String pSource_page) {
                current_page = pCurrent_page;
                page_path = pPage_path;
                source_page = pSource_page;
        }

        /**
         * Keeps the empty-string defaults, so none of the three fields is null.
         */
        public PagePathBean() {
        }
}
