/*
 * Wraps a public, possibly null list of ReadPointBean tips, serializable as a whole.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.List;

public class MainUserTipBean implements Serializable {


    public List<ReadPointBean> tips;

}
