/*
 * Binds coupon entries to list rows through BaseQuickAdapter, which calls convert once per bound
 * row and hands it the row's item. The type string given to the constructor picks one of two looks
 * for the same layout. Type "3" shows the source name with a greyed, disabled right-hand block.
 * Any other value shows the code with a copy label, and a right-hand block that opens
 * item.targetUrl and is styled by item.status. Every click handler also reports the tap to Sensors
 * analytics.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OhterCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class UserOtherCouponAdapter extends BaseQuickAdapter<OhterCouponBean.OtherDataBean,BaseViewHolder> {

    /**
     * Set once in the constructor and compared only with "3", so a null or any other value takes
     * the copyable-code branch.
     */
    private String type;

    public UserOtherCouponAdapter(List<OhterCouponBean.OtherDataBean> data, String type) {
        super(R.layout.user_other_coupon_item,data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OhterCouponBean.OtherDataBean item) {
        TextView code = helper.getView(R.id.other_code);
        TextView codeName = helper.getView(R.id.other_code_name);
        TextView rightText = helper.getView(R.id.other_right_tv);
        ImageView rightImg = helper.getView(R.id.other_right_img);
        ImageView invalid = helper.getView(R.id.other_invalid_coupon);
        RelativeLayout relayoutRight = helper.getView(R.id.other_right_rl);

        // A null item returns before anything is written, so a recycled row keeps whatever the
        // previous bind put in it.
        if (item == null)
            return;
         // String.format joins the two times with a hyphen, e.g. "a" and "b" give "a-b"; a null
         // field prints as "null".
         helper.setText(R.id.other_title,item.prizeName)
               .setText(R.id.other_time,String.format("%s-%s",item.startTime,item.endTime));
        if ("3".equals(type)){
            code.setText("");
            codeName.setText(item.sourceName);
            rightText.setText("已发放");
            rightImg.setImageResource(R.drawable.pic_two_grey);
            invalid.setVisibility(View.GONE);
            // Rows are recycled, so a listener attached by the other branch may still be on this
            // view; disabling the block is what keeps that listener from firing.
            relayoutRight.setEnabled(false);
        }else {
            code.setText(item.code);
            codeName.setText(" 点击复制");
            rightText.setText("去使用");
            // Only status 0 gets the blue icon; any other value shows the grey icon and the
            // invalid stamp, but the block stays enabled and still navigates.
            if (item.status==0){
                rightImg.setImageResource(R.drawable.pic_two_blue);
                invalid.setVisibility(View.GONE);
            }else {
                rightImg.setImageResource(R.drawable.pic_two_grey);
                invalid.setVisibility(View.VISIBLE);
            }
            // Re-enabling is needed because the recycled row may have been disabled by the type
            // "3" branch.
            relayoutRight.setEnabled(true);
            relayoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.toUri(mContext,item.targetUrl);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }


        // Set in both branches, so in type "3" the label shows sourceName, yet a tap still copies
        // item.code.
        codeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSystemUtils.clipText(item.code);
               ToastUtil.showToast(mContext,"已复制");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
