/*
 * Binds a recycler list that mixes three row kinds: a single user with avatar and name, a strip of
 * overlapping user covers built from a list of strings, and a plain text row. Each MultipleItem
 * carries a row type and a payload. The constructor maps each type to its layout. convert switches
 * on the view type and casts the payload only after an instanceof check, so a payload of another
 * class leaves the reused row as it was last bound.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.LargeHallBean;

import java.util.ArrayList;
import java.util.List;

public class HallNewRoomUserAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * These codes must match the item type each MultipleItem reports, because the base adapter
     * uses that value to choose the layout registered in the constructor.
     */
    public static final int TYPE_USER1 = 1;
    public static final int TYPE_USER2 = 2;
    public static final int TYPE_USER_TEXT = 3;

    public HallNewRoomUserAdapter(List<MultipleItem> data) {
        super(data);

        addItemType(TYPE_USER1, R.layout.hall_newroom_user1);

        addItemType(TYPE_USER2, R.layout.hall_newroom_user2);

        addItemType(TYPE_USER_TEXT, R.layout.hall_newroom_user_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem multipleItem) {
        switch (helper.getItemViewType()) {
            case TYPE_USER1:
                // When data is not a User nothing is written, so the recycled row keeps the avatar
                // and name of whatever item used it before.
                if (multipleItem.data instanceof LargeHallBean.User){
                    LargeHallBean.User user = (LargeHallBean.User) multipleItem.data;
                    UserHeadView headView = helper.getView(R.id.user_head_view);
                    TextView tv = helper.getView(R.id.name);
                    headView.setBorder(1f);
                    headView.setData(user.getUserImage(), user.getUserPanelRole(), user.getUserAuraColor());
                    headView.setAuthSize(11);
                    headView.setHeadMargin(1f);
                    // An empty or null name is written as an empty string so that a reused row
                    // does not keep showing the previous user's name.
                    if (!TextUtils.isEmpty(user.getUserName())) {
                        tv.setText(user.getUserName());
                    } else {
                        tv.setText("");
                    }
                }
                break;
            case TYPE_USER2:
                // Only the outer class is tested, so the cast to ArrayList<String> assumes every
                // element is already a string.
                if (multipleItem.data instanceof ArrayList){
                    ArrayList<String> users = (ArrayList<String>) multipleItem.data;
                    CoverView coverView = helper.getView(R.id.coverview);
                    coverView.setMarginLeft(SystemUtils.dip2px(mContext,16));
                    // An empty list sets a null cover adapter, so covers left from an earlier
                    // binding of this row are dropped.
                    if(!CollectionsUtils.isEmpty(users)){
                        coverView.setCoverAdapter(new UserSimpleCoverAdapter(mContext,users));
                    } else {
                        coverView.setCoverAdapter(null);
                    }
                }
                break;
            case TYPE_USER_TEXT:
                if (multipleItem.data instanceof String){
                    String text = (String) multipleItem.data;
                    TextView tv = helper.getView(R.id.text);
                    tv.setText(text);
                }
                break;
        }
    }
}
