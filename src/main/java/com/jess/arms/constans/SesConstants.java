/*
 * Holds int and String codes for friend relations, room states, scene types, user roles, sex, live
 * and microphone states, comment item types and room id suffixes. Several groups reuse the same
 * numbers, so a code must be read together with its group. Live and mic states are Strings, so
 * they must be compared with equals rather than ==.
 */
package com.jess.arms.constans;

public class SesConstants {

    public static final int RELATION_FRIEND_STATE = 1;
    public static final int RELATION_NO_FRIEND_STATE = 0;
    public static final int RELATION_APPLY_FRIEND_STATE = 2;

    /**
     * 状态 0等待 1空闲 2放映中
     */
    public static final int FREE = 1;
    public static final int WAIT = 0;
    public static final int SHOWING = 2;

    public static final int VIP_AUTH = 1;

    public static final int REQ_CODE_PERMISSION = 1;

    /**
     * 场景类型  0KOL影厅 1 首映礼界面 2私密驻场界面
     */
    public static final int PREMIERE_LIVE_SCENE_TYPE = 1;
    public static final int PRIVATE_LIVE_SCENE_TYPE = 2;
    public static final int KOL_LIVE_SCENE_TYPE = 0;

    /**
     * 0.明星,  1.房主 2.普通用户 3.离开
     */
    public static final int STARTUSER = 0;
    public static final int OWNERFARM = 1;
    public static final int NORMALUSER = 2;
    public static final int OFF = 3;

    /**
     * 性别类型
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    /**
     * 直播状态
     * 0:直播开始
     * 1:直播继续
     * 2:直播暂停
     * 3:直播结束
     */
    public static final String LIVE_RESUME = "1";
    public static final String LIVE_START = "0";
    public static final String LIVE_END = "3";
    public static final String LIVE_PAUSE = "2";


    public static final String MICRO_STATE = "MICRO_STATE";

    /**
     * 话筒申请 0同意 1拒绝 0取消 ,  1申请字段
     */
    public static final String MICRO_AGREE = "0";
    public static final String MICRO_CANCEL = "0";
    public static final String MICRO_REFUSE = "1";
    public static final String MICRO_APPLY = "1";

    /**
     * 直播间人员角色
     */
    public static final int USER_ROLE_NOMARL = 0;
    public static final int USER_ROLE_KOL = 1;
    public static final int USER_ROLE_START = 2;

    /**
     * 评论item类型
     */
    public static final int ITEM_TYPE_USER = 0;
    public static final int ITEM_TYPE_STAR = 1;
    public static final int ITEM_TYPE_SHOT = 2;

    /**
     * roomId  后缀
     */
    public static final String ROOMID_POSTFIX_BEFOR = "_1";
    public static final String ROOMID_POSTFIX_AFTER = "_2";

    /**
     * 好友模块来源 0 直接进入 1 首映礼
     */
    public static final String KEY_FROM = "key_from";
    public static final int FROM_DIRECT = 0;
    public static final int FROM_PREMIERE = 1;

    /**
     * 好友状态
     */
    public static final int FRIEND_ON_STATE = 0;

    /**
     * Friend states jump from 0 for on to 4 for off.
     */
    public static final int FRIEND_OFF_STATE = 4;
}
