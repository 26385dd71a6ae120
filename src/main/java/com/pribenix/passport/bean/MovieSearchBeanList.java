/*
 * One page of movie search results plus its paging counters.
 */
package com.pribenix.passport.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MovieSearchBeanList {
    private List<MovieSearchBean> list;
    public int pageNum;
    public int pageSize;
    public int size;
    public int pages;

    public List<MovieSearchBean> getList() {
        return list;
    }

    /**
     * Every result reports item type 0, so a multi-type adapter shows all of them with a single
     * layout.
     */
    public class MovieSearchBean implements MultiItemEntity, Serializable {
        public int movieId;
        public String movieName;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
