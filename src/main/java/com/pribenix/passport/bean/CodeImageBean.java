package com.pribenix.passport.bean;

public class CodeImageBean {

    /**
     * status : 30
     */

    public int status;//0,验证码  30,修改密码 40,  设置密码
    public String codeUrl;
    /**
     * passType and sendType arrive as strings, so compare them as text rather than as ints.
     */
    public String passType;//1登录 2注册 3找回密码
    public String sendType;//1手机 2邮箱
    public String source; //短信来源
}
