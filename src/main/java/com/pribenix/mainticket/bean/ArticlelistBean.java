/*
 * Holds one page of drawer articles: three drawer header strings (name, type, top image), a total
 * count, and the list of ArticlelistItemBean entries. The header fields and the list are only
 * reachable through getters and setters.
 */
package com.pribenix.mainticket.bean;

import java.util.List;

public class ArticlelistBean {
    private String filmDrawerName;
    private String filmDrawerType;
    private String filmDrawerTopImg;
    private int total;
    private List<ArticlelistItemBean> list;

    /**
     * Only total and list are set here, so the three drawer header fields stay null until their
     * setters are called, and there is no no-argument constructor.
     */
    public ArticlelistBean(int total, List<ArticlelistItemBean> list) {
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
