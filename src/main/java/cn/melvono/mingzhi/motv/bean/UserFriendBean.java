/*
 * Holds one page of friend data: a message, a string end-of-paging flag, a friend count, an int
 * total and several lists that share the FriendBean shape.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class UserFriendBean {

    /**
     * message : 请求成功
     * isEnd : 是否有下一页
     * typeNum : 好友数
     */

    public String message;
    /**
     * isEnd and typeNum arrive as strings, so parse or compare them as text before using them as a
     * flag or a number.
     */
    public String isEnd;
    public String typeNum;
    /**
     * Five lists use the same FriendBean type; any that a response does not fill stays null, so
     * check each before use.
     */
    public List<FriendBean> newStarFriend;
    public List<FriendBean> kolFriend;
    public List<FriendBean> list;
    public List<FriendBean> userFriendList;
    public List<FriendBean> data;


    public int total;

    /**
     * source, sign and status are ints whose codes are given in the sample above. Nothing here
     * checks that a value falls among those codes.
     */
    public static class FriendBean {
        /**
         * sourceShow : 来自手机通讯录(通讯录:6  VR设备:9  MING卡:10  账号ID:1  MEMORY卡:2)
         * source : 2
         * sign : 1加 2好友 3申请
         * userAddressId : 通讯录id
         * friendId : 好友id
         * status : 0 正常好友 非0 有修改的数据
         */

        public int contactsUserId;
        public String contactsName;
        public String sourceShow;
        public String headLetter;
        public String nickName;
        public int source;
        public int sign;
        public String contactsPhone;
        public int userAddressId;
        public String friendId;
        public String photo;
        public String userId;
        public int status;
        public int sex;
        public int build;
        public int cancelFriend;
        public int friendRole;
        public String friendName;
        public String userLink;
        public int userMasterType;
        public int userPanelRole;
        public String userRemark;
        public String color;
    }
}
