package cn.melvono.mingzhi.motv.bean;

/**
 * The payment methods offered (/pay/payment/get): "1" shows WeChat or Alipay.
 */
public class PayModeBean {

    private String wxpay;
    private String alipay;

    public String getWxpay() {
        return wxpay;
    }

    public String getAlipay() {
        return alipay;
    }
}
