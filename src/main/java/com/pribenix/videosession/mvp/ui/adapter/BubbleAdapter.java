/*
 * Turns JSON chat messages into floating bubble views for the bubble view library. onBindView
 * parses a message, styles it as the local user's or another user's, and stores the shown text in
 * the view tag. showView later reads that tag to pick an animation and recycles the view when the
 * animation ends. The local user id is read once in the constructor, so rows are compared against
 * the id held at that moment.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.bubbleview.BubbleTextView;
import com.pribenix.bubbleview.adapter.Adapter;
import com.pribenix.bubbleview.utils.AnimatorUtils;
import com.pribenix.videosession.R;

import java.net.URLDecoder;

public class BubbleAdapter extends Adapter {

    Context mContext;
    String uid;
    Gson gson;


    public BubbleAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.uid = BaseLoginUtil.getUserId();
        this.gson = new Gson();
    }

    @Override
    public int createChildView() {
        return R.layout.bubble_item;
    }

    @Override
    public void onBindView(View itemView, String item) {
        BubbleTextView tv = itemView.findViewById(R.id.text);
        ImageView tails = itemView.findViewById(R.id.tails);
        // Text and tag are cleared first so a reused view never carries the previous message; if
        // the parsed message has no user id, or the stored local id is empty, the view stays
        // blank.
        tv.setText("");
        itemView.setTag(null);
        ScImMessage scImMessage = gson.fromJson(item, new TypeToken<ScImMessage>() {
        }.getType());
        if (scImMessage == null || scImMessage.getUser() == null || TextUtils.isEmpty(scImMessage.getUser().getUserId()) || TextUtils.isEmpty(uid)) {
            return;
        }
        if (scImMessage.getUser() != null &&
                scImMessage.getUser().getUserId() != null &&
                scImMessage.getUser().getUserId().equals(uid)) {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.bubble_item_bg_self));
            tails.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bubble_tails_self));
        } else {
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.bubble_item_bg_other));
            tails.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bubble_tails_other));
        }
        try {
            // Content is URL-decoded, then cut to 20 characters plus "...", so 25 characters
            // become 23; if decoding throws, the tag stays null and showView recycles the view
            // without showing it.
            String content = URLDecoder.decode(scImMessage.getContent(), "UTF-8");
            if (content.length() > 20) {
                content = content.substring(0, 20) + "...";
            }
            tv.setText(content);
            itemView.setTag(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showView(final View itemView) {
        String text = (String) itemView.getTag();
        if (TextUtils.isEmpty(text)) {
            recyleView(itemView);
            return;
        }
        // animation type by text length
        int type = 6;
        if (text.length() > 15) {
            type = 8;
        } else if (text.length() <= 10) {
            type = text.length() > 6 ? 5 : 3;
        }
        AnimatorUtils.showAnimator(itemView, type, () -> recyleView(itemView));
    }

    @Override
    public void getViewPoolList(int viewNums) {
        super.getViewPoolList(viewNums);
    }
}
