/*
 * Holds one contact's name in cn and phone in cp, both fixed by the constructor.
 */
package cn.melvono.mingzhi.motv.bean;

public class UserContactsPushBean {

    /**
     * 姓名
     * 联系人电话
     */
    private String cn;
    private String cp;

    public UserContactsPushBean(String userName,String phone){
        this.cn=userName;
        this.cp=phone;
    }
}
