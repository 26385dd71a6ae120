/*
 * Multi-type list adapter for a room's user area. An item's type picks one of three layouts, and
 * its data is bound as a single user's head view and name, as a list of avatars shown through a
 * CoverView, or as a plain text such as a count. Each branch first checks the runtime type of
 * MultipleItem.data, so data of the wrong type leaves that row's views as they were.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.baseui.R;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.mainticket.bean.FilmRoom;

import java.util.ArrayList;
import java.util.List;

public class NewRoomUserAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * View-type keys that must match the type each MultipleItem reports; the constructor maps each
     * one to its layout.
     */
    public static final int TYPE_USER1 = 1;
    public static final int TYPE_USER2 = 2;
    public static final int TYPE_USER_TEXT = 3;

    public NewRoomUserAdapter(List<MultipleItem> data) {
        super(data);
        // Layouts come from com.pribenix.baseui.R, while user_head_view and name are looked up
        // through the mainticket R.
        addItemType(TYPE_USER1, R.layout.hall_newroom_user1);
        addItemType(TYPE_USER2, R.layout.hall_newroom_user2);
        addItemType(TYPE_USER_TEXT, R.layout.hall_newroom_user_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem curItem) {
        // The view type comes from the item's own type through BaseMultiItemQuickAdapter; a type
        // not listed here binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_USER1:
                if (curItem.data instanceof FilmRoom.User) {
                    FilmRoom.User userItem = (FilmRoom.User) curItem.data;
                    UserHeadView headView = helper.getView(com.pribenix.mainticket.R.id.user_head_view);
                    // Border, auth badge size and head margin are set again on every bind, so
                    // reused holders keep the same look.
                    headView.setBorder(1.0F);
                    headView.setData(userItem.getUserImage(), userItem.getUserPanelRole(), userItem.getUserAuraColor());
                    headView.setAuthSize(11);
                    headView.setHeadMargin(2.0F);
                    TextView name = helper.getView(com.pribenix.mainticket.R.id.name);
                    // An empty user name clears the TextView's current text.
                    if (!TextUtils.isEmpty(userItem.getUserName())) {
                        name.setText(userItem.getUserName());
                    } else {
                        name.setText("");
                    }
                }
                break;
            case TYPE_USER2:
                if (curItem.data instanceof ArrayList) {
                    // The list is a raw ArrayList and is handed to SimpleHeaderAdapter as is; a
                    // new header adapter is created on each bind.
                    ArrayList userAvatarArr = (ArrayList) curItem.data;
                    CoverView coverView = helper.getView(R.id.coverview);
                    coverView.setCoverAdapter(new SimpleHeaderAdapter(mContext, userAvatarArr));
                }
                break;
            case TYPE_USER_TEXT:
                if (curItem.data instanceof String) {
                    String currentCount = (String) curItem.data;
                    TextView textView = helper.getView(R.id.text);
                    textView.setText(currentCount);
                }
                break;
        }
    }
}
