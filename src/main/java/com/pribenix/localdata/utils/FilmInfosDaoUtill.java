/*
 * Looks up a single FilmInfosEntity by ticket number through the inherited DaoUtils session.
 */
package com.pribenix.localdata.utils;

import android.content.Context;

import com.pribenix.localdata.entity.kdm.FilmInfosEntity;
import com.pribenix.localdata.greendao.gen.FilmInfosEntityDao;

public class FilmInfosDaoUtill extends DaoUtils {
    public FilmInfosDaoUtill(Context context) {
        super(context);
    }
    public FilmInfosEntity getOne(String ticketNum){
        // unique() returns null when nothing matches and throws if several rows share the ticket
        // number.
        return mManager.getDaoSession().queryBuilder(FilmInfosEntity.class).where(FilmInfosEntityDao.Properties.TicketNum.eq(ticketNum)).build().unique();
    }

}
