/*
 * Getter-only holder of one third-party account's binding state.
 */
package cn.melvono.mingzhi.motv.mvp.model;

/**
 * 第三方账号绑定状态: uType 3 WeChat, 4 QQ, 5 Weibo; bindStatus 1 bound.
 */
public class ThirdAccountBean {
    private String id;
    private int uType;
    private int bindStatus;
    private String nickName;

    public String getId() {
        return id;
    }

    /**
     * Returns the raw type code; no value is mapped or checked here.
     */
    public int getUType() {
        return uType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getNickName() {
        return nickName;
    }
}
