/*
 * Holds a comment's time and id as a list entry whose view type is always 0.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FilmPremiereCommentAdd implements MultiItemEntity {

    public String commentTime;
    public String commentId;

    @Override
    public int getItemType() {
        return 0;
    }

}
