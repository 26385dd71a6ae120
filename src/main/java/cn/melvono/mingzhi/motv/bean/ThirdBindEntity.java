/*
 * Wraps a bind response: a string code and a result holding the bound account's image, ids,
 * nickname and identity.
 */
package cn.melvono.mingzhi.motv.bean;

public class ThirdBindEntity  {

    /**
     * code : 0
     * result : {"uNickname":"新用户","uIdentity":""}
     */

    public String code;
    public BindData result;

    public static class BindData {
        /**
         * uNickname : 新用户
         * uIdentity :
         */

        public String uImage;
        public String uWbId;
        public String uNickname;
        public String uIdentity;
    }
}
