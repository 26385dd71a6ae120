/*
 * Shows a topic header (cover image, title, description, discussion count) and a follow button
 * that toggles the user's follow state on the server. setData binds a TopicDetailBean, which later
 * clicks and request callbacks read and update. onClick either routes to login, asks for
 * confirmation before unfollowing, or sends a follow request plus an analytics event. Both network
 * calls show a loading dialog while they run and, on success, flip the bean's follow flag and
 * restyle the button through updateUi.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jess.arms.app.BaseApplication;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.TopicDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class TopicInfoView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private ImageView ivTopicCover;
    private TextView tvTopicTitle;
    private TextView tvTopicBrief;
    private TextView tvDiscussNum;
    private TextView tvAttention;

    /**
     * Set by setData; it stays null until then, and onClick ignores the button while it is null.
     */
    private TopicDetailBean mDetailBean;

    /**
     * Holds the dialog from the latest showLoading call so hideLoading can close it.
     */
    private Dialog mLoadingDialog;

    public TopicInfoView(Context context) {
        this(context, null);
    }

    public TopicInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_topic_info, this);

        ivTopicCover = findViewById(R.id.iv_topic_cover);
        tvTopicTitle = findViewById(R.id.tv_topic_title);
        tvTopicBrief = findViewById(R.id.tv_topic_brief);
        tvDiscussNum = findViewById(R.id.tv_discuss_num);
        tvAttention = findViewById(R.id.tv_attention);

        tvAttention.setOnClickListener(this);
    }

    /**
     * data must not be null, since its getters are called directly; null or empty text fields are
     * shown as empty strings.
     */
    public void setData(TopicDetailBean data) {
        this.mDetailBean = data;

        ImageLoadProxy.into(mContext, TextUtils.isEmpty(data.getBgPictureUrl()) ? "" : data.getBgPictureUrl(),
                null, ivTopicCover);

        tvTopicTitle.setText(TextUtils.isEmpty(data.getTopicTitle()) ? "" : data.getTopicTitle());
        tvTopicBrief.setText(TextUtils.isEmpty(data.getTopicDescInfo()) ? "" : data.getTopicDescInfo());
        tvDiscussNum.setText(String.valueOf(mDetailBean.getTalkOverNum()));

        updateUi(mDetailBean.isFollow());
    }

    @Override
    public void onClick(View v) {
        // Only the follow button with bound data acts; every path still reports the click to the
        // analytics tracker before leaving.
        if (v == tvAttention && mDetailBean != null) {
            // Without a logged-in user the click opens login, passing 2, and returns early so no
            // request is sent; the click is tracked here because the early return skips the
            // tracking call at the end.
            if (!LoginUtil.haveUser()) {
                Nav.toLogin(mContext, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (mDetailBean.isFollow()) {
                // Unfollowing needs confirmation, and the dialog is attached to the app manager's
                // current activity rather than this view's context.
                unFollowDialog(BaseApplication.getInstance().getAppComponent().appManager().getCurrentActivity(),
                        TextUtils.isEmpty(mDetailBean.getTopicTitle()) ? "" : mDetailBean.getTopicTitle());
            } else {
                topicFollow(mDetailBean.getTopicId());

                // The follow event is recorded as soon as the request is sent, before the server
                // answers.
                insertFollow(mDetailBean);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void unFollowDialog(Activity context, String title) {
        // The tip string is formatted with the topic title; the left button only closes the
        // dialog, the right one sends the unfollow request for the bound topic and then closes it.
        DialogUtils.showDialog(context, new AlertDialog(context, String.format(mContext.getString(R.string.topic_unfollow_tip), title),
                mContext.getResources().getString(R.string.alert_cancel),
                mContext.getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                topicUnFollow(mDetailBean.getTopicId());
                DialogUtils.dismissDialog();
            }
        }).setCanNotDismiss());
    }

    public void topicFollow(int id) {
        // The loading dialog is opened before subscribing and closed in doFinally, which runs
        // after either success or error.
        showLoading();
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .topicFollow(new GetParamsUtill()
                        .add("topicId", String.valueOf(id))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseBean) {
                        // A null body is ignored; a body that is not successful shows the server's
                        // message instead of changing state.
                        if (baseBean != null) {
                            if (baseBean.success()) {
                                // The local flag is set only after the server confirms, and the
                                // button is then restyled from it.
                                mDetailBean.setFollow(true);
                                updateUi(mDetailBean.isFollow());

                                ToastUtil.showToast(mContext, mContext.getString(R.string.topic_follow_success));
                            } else {
                                ToastUtil.showToast(mContext, baseBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler runs first, then the throwable's message is
                        // shown as a toast.
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    /**
     * Mirrors topicFollow with the unfollow endpoint; on success it clears the follow flag and
     * restyles the button but shows no success toast.
     */
    public void topicUnFollow(int id) {
        showLoading();
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .topicUnFollow(new GetParamsUtill()
                        .add("topicId", String.valueOf(id))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()-> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseBean) {
                        if (baseBean != null) {
                            if (baseBean.success()) {
                                mDetailBean.setFollow(false);
                                updateUi(mDetailBean.isFollow());
                            } else {
                                ToastUtil.showToast(mContext, baseBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }

    private void updateUi(boolean isFollow) {
        // The followed state uses the follow background and colour with no icon; otherwise the
        // unfollow background and colour are used, plus a leading add icon.
        if (isFollow) {
            tvAttention.setBackgroundResource(R.drawable.shape_topic_attention_follow);
            tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_61_FFFFFF));
            tvAttention.setCompoundDrawables(null, null, null, null);
            tvAttention.setText(mContext.getString(R.string.topic_has_attention));
        } else {
            tvAttention.setBackgroundResource(R.drawable.shape_topic_attention_unfollow);
            tvAttention.setTextColor(ContextCompat.getColor(mContext, R.color.color_FBDFAF));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_add);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; if the drawable cannot be loaded the icon is left
                // unchanged.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvAttention.setCompoundDrawables(drawable, null, null, null);
            }
            tvAttention.setText(mContext.getString(R.string.topic_attention));
        }
    }

    private void showLoading() {
        // A new dialog is created on every call and replaces the stored one, so overlapping
        // requests leave only the latest dialog reachable by hideLoading.
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext,
                mContext.getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    private void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    private void insertFollow(TopicDetailBean object) {
        // Analytics failures are caught and printed so they cannot break the follow flow.
        try {
            Map params = new HashMap<>();
            params.put("ht_id", String.valueOf(object.getTopicId()));
            // Topic types 1, 2 and 3 map to fixed labels; any other type is sent as an empty
            // string.
            params.put("ht_type", object.getTopicType() == 1 ? "身临其境" : (object.getTopicType() == 2 ? "光影解码" : (object.getTopicType() == 3 ? "电影说" : "")));
            params.put("ht_name", TextUtils.isEmpty(object.getTopicTitle()) ? "" : object.getTopicTitle());
            PribenixAgent.montiorSensors().track("ym_ht_detail_follow", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
