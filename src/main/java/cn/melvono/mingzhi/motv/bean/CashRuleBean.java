/*
 * Serializable cash-out rule: an int switch, an int first-points value and a points amount held as
 * a string.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

public class CashRuleBean implements Serializable {
    private static final long serialVersionUID = 2333718047321447224L;
    /**
     * cashSwitch : 1
     * firstPoints : 1
     * points : 11
     */
    public int cashSwitch;
    public int firstPoints;
    public String points;
}
