/*
 * Binds friend search results: a UserHeadView built from the user's image, aura colour and panel
 * role; an add button whose state comes from the friend status; and the user name with the search
 * key highlighted. setWordKey stores the key read on later binds. isYouself compares each row's id
 * with the logged-in user from ModulePassportService to hide the add button on the user's own row.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.widget.StateButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.StringUtill;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.service.ModulePassportService;

import java.util.List;

public class FriendSearchAdapter extends BaseQuickAdapter<FindFriendListBean.FindFriend, BaseViewHolder> {
    private Context context;
    private String wordKey;
    private ModulePassportService loginUtil;

    public FriendSearchAdapter(List<FindFriendListBean.FindFriend> data, Context context,ModulePassportService loginUtil) {
        super(R.layout.friend_search_recycler_item, data);
        this.context = context;
        this.loginUtil=loginUtil;
    }

    public void setWordKey(String key) {
        wordKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFriendListBean.FindFriend item) {
        helper.addOnClickListener(R.id.friend_search_img_rl);
        UserHeadView head=helper.getView(R.id.friend_search_img_rl);
        // A fresh UserInfoBean carries just the three fields the head view is given; no other
        // fields are set on it.
        UserInfoBean userInfoBean=new UserInfoBean();
        userInfoBean.setuImage(item.getUserImage());
        userInfoBean.setLightValue(item.getUserAuraColor());
        userInfoBean.setUserPanelRole(item.getUserPanelRole());
        head.setData(userInfoBean);
        StateButton add=helper.getView(R.id.friend_search_add);
        // The numeric user id is turned into a string so it can be compared with the stored uId.
        if (isYouself(item.getUserId() + "")) {
            add.setVisibility(View.INVISIBLE);
        } else {
            add.setVisibility(View.VISIBLE);
            add.setState(item.getUserFriendStatus());
        }
        helper.addOnClickListener(R.id.friend_search_add);
        String userName = item.getUserName();
        // A null or empty key shows the plain name; with a key set, a null or empty name returns
        // before any name text is set on this row.
        if (wordKey != null && !TextUtils.isEmpty(wordKey)) {
            if (userName == null || TextUtils.isEmpty(userName))
                return;
            // lastIndexOf highlights only the last match. For name "abcab" and key "ab", start=3 and
            // end=5, so "ab" at the end is coloured.
            int start = userName.lastIndexOf(wordKey);
            int end = start + wordKey.length();
            // A key absent from the name gives start -1, and the plain name is shown.
            if (start >= 0) {
                try {
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_EFCC78));
                    SpannableStringBuilder builder = new SpannableStringBuilder(userName);
                    // SPAN_EXCLUSIVE_INCLUSIVE lets the highlight grow over text later inserted at
                    // its end, but not at its start.
                    builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.friend_search_name, builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                helper.setText(R.id.friend_search_name, userName);
            }
        } else {
            helper.setText(R.id.friend_search_name, userName);
        }
    }

    private boolean isYouself(String toUserId) {
        UserInfoBean user = loginUtil.getUser() ;
        // With no logged-in user or an empty uId, no row counts as the user's own, so the add
        // button stays visible.
        if (user==null||StringUtill.isEmpty(user.getuId())) {
            return false;
        }
        return user.getuId().equals(toUserId + "");
    }

}
