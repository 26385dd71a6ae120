package com.jess.arms.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首映礼列表数据
 */
public class FilmOpeningBean implements MultiItemEntity, Serializable {

    public int id;//直播间主键id
    public String name;//直播间名称
    public long filmId;//影片id
    public String spuId;//spuId
    public int skuId;//skuId
    public String filmName;//影片名称
    public String filmImg;//影片图片
    public String beginTime;//直播间开始时间
    public String showTime;//场次开场时间
    public int userId;//用户id
    public int userNum;//观影人数
    public String userAvatar;//用户头像, 多个头像用英文逗号间隔
    /**
     * Separate from the comma-joined userAvatar. Neither is filled from the other here.
     */
    public List<String> userAvatarList;//用户头像列表
    public String userName;//用户昵称, 多个用户昵称, 英文逗号间隔
    public String userSignature;//用户签名, 多个签名, 英文逗号间隔
    public String nickName;//主播昵称
    public int status;//状态 1 即将开始 2:正在投放 3 已关闭 4回放
    public int type;//1首映礼 2 贺片 3庆功会 4暖场电影
    public String jumpLink;//跳转链接

    public int onlineNum;//在线人数

    /**
     * Always returns 0, so a multi-item adapter puts every entry in the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
