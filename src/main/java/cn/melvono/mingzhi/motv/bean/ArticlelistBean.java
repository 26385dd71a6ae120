/*
 * One page of drawer articles: a header (name, type and top image), a total count and a list of
 * ArticlelistItemBean entries, with plain accessors.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class ArticlelistBean {

    /**
     * filmDrawerName :
     * filmDrawerType :
     * total : 10
     * list : [{"drawerActId":"","drawerActTitle":"","drawerActSubTitle":"","drawerActLink":"","drawerActVideo":"","drawerActImg":"","drawerActThumbnail":"","drawerActTop":"","labelId":"","labelName":"","labelImg":""}]
     */

    private String filmDrawerName;
    private String filmDrawerType;
    private String filmDrawerTopImg;
    private int total;
    private List<ArticlelistItemBean> list;

    /**
     * This is the only constructor, so the class has no no-argument constructor and the header
     * fields stay null until they are set. total is stored as given and is never checked against
     * list.size(). For example, total 10 with a 3-item list is accepted as is.
     */
    public ArticlelistBean(int total,List<ArticlelistItemBean> list){
        this.total = total;
        this.list = list;
    }
    public String getFilmDrawerName() {
        return filmDrawerName;
    }

    public void setFilmDrawerName(String filmDrawerName) {
        this.filmDrawerName = filmDrawerName;
    }

    public String getFilmDrawerType() {
        return filmDrawerType;
    }

    public void setFilmDrawerType(String filmDrawerType) {
        this.filmDrawerType = filmDrawerType;
    }

    public String getFilmDrawerTopImg() {
        return filmDrawerTopImg;
    }

    public void setFilmDrawerTopImg(String filmDrawerTopImg) {
        this.filmDrawerTopImg = filmDrawerTopImg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ArticlelistItemBean> getList() {
        return list;
    }

    public void setList(List<ArticlelistItemBean> list) {
        this.list = list;
    }


}
