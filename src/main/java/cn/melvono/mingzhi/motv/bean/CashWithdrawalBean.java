/*
 * Withdrawal figures: points, tax amount and amount, each stored as an int.
 */
package cn.melvono.mingzhi.motv.bean;

public class CashWithdrawalBean {
    /**
     * points : 11
     * taxAmount : 11
     * amount : 11
     */

    public int points;
    public int taxAmount;
    public int amount;
}
