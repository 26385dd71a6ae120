/*
 * Inflates its layout into itself and looks up an image view and a CoverView. Callers then pick
 * what shows: setImage loads a URL through ImageLoadProxy, and setCoverView hands a user list to a
 * TicketFoloderUserCoverAdapter. Each setter only makes its own view visible and never hides the
 * other, so the layout's starting visibility decides what shows when only one is called.
 */
package com.pribenix.videohall.widget.videohall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.localdata.entity.UserEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.mvp.ui.adapter.TicketFoloderUserCoverAdapter;

import java.util.List;

/**
 * A ticket card row: a title (tv_title), a picture or a row of avatars, and a text (tv_content).
 */
public class TicketFolderImageTextView extends RelativeLayout {
    private ImageView mImage;
    private CoverView mCover;

    public TicketFolderImageTextView(Context context) {
        this(context, null);
    }

    public TicketFolderImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketFolderImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so the ids looked up below resolve inside it.
        inflate(context, R.layout.ticket_folder_image_text_view, this);
        mImage = findViewById(R.id.iv_image);
        mCover = findViewById(R.id.cover_view);
    }

    public void setBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setImage(String url) {
        mImage.setVisibility(View.VISIBLE);
        ImageLoadProxy.into(getContext(), url, null, mImage);
    }

    public void setCoverView(List<UserEntity> users) {
        mCover.setVisibility(View.VISIBLE);
        mCover.setCoverAdapter(new TicketFoloderUserCoverAdapter(getContext(), users));
    }
}
