/*
 * Serializable record of a signed-in user: ids, tokens, profile fields, failure counters and a
 * list of identity documents.
 */
package com.jess.arms.bean;

import java.io.Serializable;
import java.util.List;

public class LoginDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 223456789L;
    public String            uId;//用户id
    public String            expand;
    public String            uImage;
    public String            uToken;
    public String            uMobile;
    public String            uNickname;
    public String            uDvcid;//设备id
    public int               userFlag;//0:可以买票 1:不能买票 -1:不能买票(认证信息选填，可以直接完善，完善完他就不是null了)-2：强制实名
    public int               isFirstLogin;//0否 1是
    public String            refreshToken;
    public String            sid;
    public int               failNum;//累积失败次数
    public int    passFailNum;
    public List<IdentifyListBean> identifyList;


    /**
     * Static nested and Serializable, so list entries are serialized along with the enclosing
     * login record.
     */
    public static class IdentifyListBean implements Serializable {
        public String idNo;
        public int idType;
        public String userName;
    }
}
