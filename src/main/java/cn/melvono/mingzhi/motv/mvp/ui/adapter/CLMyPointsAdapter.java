/*
 * Shows points history rows: each item's nickname plus a sentence built from a verb prefix, the
 * point amount and a suffix. operationType 1 is rendered as spending points. Any other value
 * counts as a gain when the nickname matches the userInfo passed to the constructor, and otherwise
 * as a contribution.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.module_passport.bean.UserInfoBean;

import java.util.List;

public class CLMyPointsAdapter extends BaseQuickAdapter<PointsRecordBean.PointsRecordItem, BaseViewHolder> {

    private String userId;
    private UserInfoBean userInfo;
    private TextView tvName;
    private TextView tvContent;

    public CLMyPointsAdapter(List<PointsRecordBean.PointsRecordItem> data, UserInfoBean userInfo) {
        super(R.layout.cl_my_points_item, data);
        this.userInfo = userInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsRecordBean.PointsRecordItem item) {
        // The two TextView fields are overwritten on every bind, so they only hold the views of
        // the row bound last.
        tvName = helper.getView(R.id.tv_name);
        tvContent = helper.getView(R.id.tv_content);
        tvName.setText(item.nickname);
        String sex = item.operationType == 1 ? "消耗" : item.nickname.equals(userInfo.getuNickname()) ? "获得" : "贡献";
        String type = item.operationType == 1 ? "积分" : "积分奖励";
        final StringBuilder sb = new StringBuilder(sex);
        sb.append(item.points);
        sb.append(type);
        tvContent.setText(sb);
    }

}
