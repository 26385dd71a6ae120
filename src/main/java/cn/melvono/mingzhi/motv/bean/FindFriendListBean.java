/*
 * Holds the user list returned by a friend search. Each FindFriend is a flat record of profile,
 * presence and relationship fields, exposed through get/set pairs. FindFriend is a non-static
 * inner class, so code outside can only construct one through an existing FindFriendListBean, as
 * outer.new FindFriend(). The doc comment above lists the expected keys and sample values. Unlike
 * that sample, userAuraColor and userLabel are typed as String.
 */
package cn.melvono.mingzhi.motv.bean;

import java.util.List;

public class FindFriendListBean {
    /**
     * userId : 1
     * userCode : 随机
     * userName :
     * userImage :
     * userRole : 2
     * userRemark :
     * age : 12
     * gender : 0
     * userAuraColor : 13
     * userOnlineStatus : 1
     * userFriendStatus : 1
     * userLabel : 1,1,1
     * source : 1
     * userBuild : 10
     * userPanelRole://0普通用户；1嘉宾；2关闭；3移民历史；4留守志愿者
     * userMasterType:大师类型，0 为空，1 搜章，2 灵光，3 七巧，4 墨心
     * userMasterDesc:大师描述
     */

    private List<FindFriend> list;

    /**
     * Null until set, so callers iterating the list need a null check.
     */
    public List<FindFriend> getList() {
        return list;
    }

    public void setList(List<FindFriend> list) {
        this.list = list;
    }

    /**
     * Each instance keeps a hidden reference to the FindFriendListBean it was created from.
     */
    public class FindFriend {
        private int userId;
        /**
         * A separate identifier from the numeric userId; the two are carried side by side.
         */
        private String userCode;
        private String userName;
        private String userImage;
        private int userRole;
        private String userRemark;
        private int age;
        private int gender;
        /**
         * Typed as String although the sample value is a bare number, so any numeric use needs
         * parsing by the caller.
         */
        private String userAuraColor;
        private int userOnlineStatus;
        /**
         * Raw label string; the sample holds comma-separated values such as 1,1,1, and nothing
         * here splits them.
         */
        private String userLabel;
        private int source;
        /**
         * Integer status flag; like every int field here, it reads 0 when never set.
         */
        private int userFriendStatus;
        private int userBuild;
        /**
         * Free text paired with userMasterType.
         */
        private String userMasterDesc;
        /**
         * Master type code; 0 is what an unset field reads, and the doc comment lists 0 as the
         * empty case.
         */
        private int userMasterType;
        /**
         * Panel role code; the doc comment lists values 0 to 4, and nothing here enforces that
         * range.
         */
        private int userPanelRole;

        public int getUserPanelRole() {
            return userPanelRole;
        }

        public void setUserPanelRole(int userPanelRole) {
            this.userPanelRole = userPanelRole;
        }

        public int getUserMasterType() {
            return userMasterType;
        }

        public void setUserMasterType(int userMasterType) {
            this.userMasterType = userMasterType;
        }

        public String getUserMasterDesc() {
            return userMasterDesc;
        }

        public void setUserMasterDesc(String userMasterDesc) {
            this.userMasterDesc = userMasterDesc;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public int getUserRole() {
            return userRole;
        }

        public void setUserRole(int userRole) {
            this.userRole = userRole;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getUserAuraColor() {
            return userAuraColor;
        }

        public void setUserAuraColor(String userAuraColor) {
            this.userAuraColor = userAuraColor;
        }

        public int getUserOnlineStatus() {
            return userOnlineStatus;
        }

        public void setUserOnlineStatus(int userOnlineStatus) {
            this.userOnlineStatus = userOnlineStatus;
        }

        public String getUserLabel() {
            return userLabel;
        }

        public void setUserLabel(String userLabel) {
            this.userLabel = userLabel;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getUserFriendStatus() {
            return userFriendStatus;
        }

        public void setUserFriendStatus(int userFriendStatus) {
            this.userFriendStatus = userFriendStatus;
        }

        public int getUserBuild() {
            return userBuild;
        }

        public void setUserBuild(int userBuild) {
            this.userBuild = userBuild;
        }
    }
}
