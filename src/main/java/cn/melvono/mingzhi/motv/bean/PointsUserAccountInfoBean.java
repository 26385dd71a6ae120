/*
 * Public-field holder for a points balance, a monthly amount and user profile values.
 */
package cn.melvono.mingzhi.motv.bean;

public class PointsUserAccountInfoBean {
    public int availablePoints;
    public int monthAmount;
    public String nickname;
    public String image;
    public int auth;
    public int status;
}
