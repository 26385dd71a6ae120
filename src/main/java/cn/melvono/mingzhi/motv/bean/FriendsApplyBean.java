package cn.melvono.mingzhi.motv.bean;

/**
 * 好友申请结果: status 0 means the two are friends now, otherwise the request waits for the other side.
 */
public class FriendsApplyBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
