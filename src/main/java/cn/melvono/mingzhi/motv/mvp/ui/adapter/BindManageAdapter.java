/*
 * Renders one row per third-party account. uType picks the platform name and icon, and bindStatus
 * decides whether the nickname line with the unbind label, or the not-bound label, is shown. The
 * constants give callers the same codes the row logic compares against.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 账号管理适配器
 */

public class BindManageAdapter extends BaseQuickAdapter<ThirdAccountBean, BaseViewHolder> {

    public static final int BIND_STATUS_TRUE = 1;//已绑定
    public static final int BIND_STATUS_FALSE = 0;//未绑定

    public static final int THIRD_ACCOUNT_WX=3;//微信第三方登录
    public static final int THIRD_ACCOUNT_QQ=4;//QQ第三方登录
    public static final int THIRD_ACCOUNT_WEIBO=5;//微博第三方登录
    public BindManageAdapter(List<ThirdAccountBean> data) {
        super(R.layout.bind_manage_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdAccountBean item) {
        ImageView platformIcon = helper.getView(R.id.iv_platform_icon);
        TextView platformName = helper.getView(R.id.tv_platform_name);
        TextView platformNickname = helper.getView(R.id.tv_platform_nickname);
        TextView platformStatus = helper.getView(R.id.tv_status);

        int bindStatus = item.getBindStatus();
        int uType = item.getUType();

        // Only codes 3, 4 and 5 set a name and icon; any other uType sets neither, so the row
        // keeps what its views already held.
        switch (uType) {
            case THIRD_ACCOUNT_QQ://QQ
                platformName.setText(R.string.bind_qq);
                platformIcon.setImageResource(R.drawable.ic_qq);
                break;
            case THIRD_ACCOUNT_WX://微信
                platformName.setText(R.string.bind_wx);
                platformIcon.setImageResource(R.drawable.ic_wx);
                break;
            case THIRD_ACCOUNT_WEIBO://微博
                platformName.setText(R.string.bind_weibo);
                platformIcon.setImageResource(R.drawable.ic_weibo);
                break;
            default:
                break;
        }

        // Any status other than BIND_STATUS_TRUE, not only 0, is treated as not bound.
        if (bindStatus == BIND_STATUS_TRUE) {
            platformNickname.setVisibility(View.VISIBLE);
            String nickName = item.getNickName();
            // Names over 13 characters are cut to their first 12 plus an ellipsis: a 15-character
            // name shows 12 characters followed by "...", while a 13-character name is shown
            // whole.
            if (!TextUtils.isEmpty(nickName) && nickName.length() > 13) {//超过了13个字截取显示
                nickName = nickName.substring(0, 12) + "...";
            }
            platformNickname.setText(String.format(mContext.getString(R.string.bind_nickname), nickName));
            platformStatus.setText(R.string.bind_unbind);
            platformStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        } else {//未绑定
            // INVISIBLE rather than GONE keeps the nickname line's space in the layout for unbound
            // rows.
            platformNickname.setVisibility(View.INVISIBLE);
            platformStatus.setText(R.string.bind_not_bound);
            platformStatus.setTextColor(mContext.getResources().getColor(R.color.white));
        }

    }
}
