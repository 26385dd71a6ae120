/*
 * Response wrapper with an error code, a message and a data object carrying one private_key
 * string.
 */
package cn.melvono.mingzhi.motv.bean;

public class UserPrivateModel {
    public DataBean data;
    public int error;
    public String msg;

    public static class DataBean {
        public String private_key;
    }
}
