package com.pribenix.mainticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a film's pack rooms (/index/v3/getPackRoomByFilmId) and whether more pages follow.
 */
public class FilmRoomResult implements Serializable {

    private List<FilmRoom> list;
    private boolean showMore;

    public List<FilmRoom> getList() {
        return list;
    }

    public boolean isShowMore() {
        return showMore;
    }
}
