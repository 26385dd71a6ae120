/*
 * Holds a comment id as an int and its time as a string.
 */
package cn.melvono.mingzhi.motv.bean;

public class CommentResult {
    /**
     * commentId : 196
     */

    public int commentId;
    public String commentTime;

}
