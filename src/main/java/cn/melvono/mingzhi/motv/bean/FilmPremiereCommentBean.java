package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Holds one page of comments plus paging counters. list and mainList stay null until they are set,
 * and the counters stay 0.
 */
public class FilmPremiereCommentBean implements MultiItemEntity {

    /**
     * total : 1
     * size : 1
     * list : [{"commentTime":"2022-07-18T13:36:28.000+00:00","userId":4,"userImage":"","commentContent":"▽▽▽▽▽▽▽▽▽▽▽▽▽","userType":2,"status":1}]
     * pageSize : 15
     * pageNum : 1
     * pages : 1
     */

    public int total;
    public int size;
    public int pageSize;
    public int pageNum;
    public int pages;
    public List<CommentContentListBean> list;
    public List<CommentContentListBean> mainList;//主持人的列表

    @Override
    public int getItemType() {
        return 0;
    }

    public static class CommentContentListBean implements MultiItemEntity {
        /**
         * commentTime : 2022-07-18T13:36:28.000+00:00
         * userId : 4
         * userName :
         * userImage :
         * commentContent : ▽▽▽▽▽▽▽▽▽▽▽▽▽
         * userType : 2
         * status : 1
         */
        public String commmentTime;
        public String commentTime;
        public int userId;
        public String userName;
        public String userImage;
        public String commentContent;
        public int userType;
        public int status;

        /**
         * Two comments are equal when they share a non-null comment time. If this side has no
         * time, they are equal when content, userId and status match. Anything else falls back to
         * Object.equals, which is reference identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CommentContentListBean) {
                CommentContentListBean temp = (CommentContentListBean) obj;
                if (time() != null && time().equals(temp.time())) {
                    return true;
                }
                if (time() == null) {//可能都是空, 极端情况 判断内容是否一致
                    // This branch is reached only when this side's time is null. temp's
                    // time is not checked here.
                    if (commentContent != null && commentContent.equals(temp.commentContent) && userId == temp.userId
                            && status == temp.status) {
                        return true;
                    }
                }
            }
            return super.equals(obj);
        }

        private String time() {
            return commmentTime != null ? commmentTime : commentTime;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
