/*
 * Holds CouponBean subclasses that reuse every coupon field but report row type 1 or 3. This lets
 * one adapter list mix plain coupons (type 0) with these entries.
 */
package cn.melvono.mingzhi.motv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponsUIBean {
    public static class UnAvailableCouponsBean extends CouponBean implements MultiItemEntity {

        @Override
        public int getItemType() {
            return 1;
        }
    }


    public static class CouponsListButtomBean extends  CouponBean implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 3;
        }
    }

}
