package cn.melvono.mingzhi.motv.bean;

/**
 * The order /order/flow/flowAdd created; zero is true when it costs nothing.
 */
public class OrderCreateBean {

    private String id;
    private boolean zero;

    public String getId() {
        return id;
    }

    public boolean isZero() {
        return zero;
    }
}
