/*
 * Combines a left and a right coupon panel into one card and forwards each CouponBean to both.
 * Every constructor inflates the same layout and looks up the two children, so updateView can be
 * called once construction is done.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;

public class MyCouponsView extends RelativeLayout {
    private MyCouponsLeftView myCouponsLeftView;
    private MyCouponsRightView myCouponsRightView;
    private Context mContext;

    public MyCouponsView(Context context) {
        super(context);
        init(context);
    }

    public MyCouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates my_coupon_item into this view. The casts below require the children with those
        // ids to be a MyCouponsLeftView and a MyCouponsRightView.
        View.inflate(context, R.layout.my_coupon_item, MyCouponsView.this);
        myCouponsLeftView = (MyCouponsLeftView) findViewById(R.id.myCouponsLeftView);
        myCouponsRightView = (MyCouponsRightView) findViewById(R.id.myCouponsRightView);
    }

    /**
     * 更新数据
     *
     * @param bean 券信息
     */
    public void updateView(CouponBean bean) {
        if (bean == null) {
            return;
        }

        // The flag is set to false on every update, before the left panel redraws from the bean.
        myCouponsLeftView.setShowivInvalidBoolean(false);
        myCouponsLeftView.updateView(bean);

        myCouponsRightView.updateView(bean);
    }

}
