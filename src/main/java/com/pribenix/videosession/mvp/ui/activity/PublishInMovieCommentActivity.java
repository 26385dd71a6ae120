/*
 * Posts a text comment on a video template. The launching intent supplies a serialized model under
 * "detail" and a template video id. The screen finishes at once if the intent or the model is
 * missing. It shows the model's background picture and video, and prefills the edit box from the
 * model. A text watcher greys the publish button and shows a negative count once the text passes
 * 400 characters. On publish, the text is wrapped in a one-entry list, serialized to JSON and sent
 * with the model's ids and URLs. publishEnd records an event, broadcasts a post-success event,
 * sets result code 1 and finishes.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostPushBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.bean.PublishInMovieCommentBean;
import com.pribenix.videosession.di.component.DaggerPublishInMovieCommentComponent;
import com.pribenix.videosession.mvp.contract.PublishInMovieCommentContract;
import com.pribenix.videosession.mvp.presenter.PublishInMovieCommentPresenter;
import com.pribenix.videosession.utils.InMovieInsertPoint;
import com.pribenix.videosession.view.SimplePlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布片中评论
 */
@Route(path = "/videosession/PublishInMovieCommentActivity")
public class PublishInMovieCommentActivity extends BaseActivity<PublishInMovieCommentPresenter> implements PublishInMovieCommentContract.View, View.OnClickListener {

    private TextView backTv, pushTv, noticeTv;
    private EditText editText;
    private Dialog loadingDialog;
    private SimplePlayView mVideoView;//显示视频框
    /**
     * Filled from the "detail" extra. initView finishes the screen when it is null.
     */
    private InMovieModelBean modelBean;//数据对象
    /**
     * May be null when the extra is absent, and is passed to the presenter as it is.
     */
    private String templateVideoId;
    /**
     * Each publish tap refills this with the current entry, and the whole list is serialized to JSON as the comment
     * payload.
     */
    private List<EditPostPushBean> uploadAllData = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPublishInMovieCommentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_publish_in_movie_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        backTv = findViewById(R.id.tv_back);
        pushTv = findViewById(R.id.tv_push);
        editText = findViewById(R.id.push_edit);
        mVideoView = findViewById(R.id.video_view);
        noticeTv = findViewById(R.id.tv_notice);
        Intent intent = getIntent();
        if (intent == null) {
            // Returns at once so nothing below reads extras from a missing intent.
            finish();
            return;
        }
        modelBean = (InMovieModelBean) intent.getSerializableExtra("detail");
        templateVideoId = intent.getStringExtra("templateVideoId");
        if (modelBean == null) {
            finish();
            return;
        }
        // An empty or null picture or video URL is swapped for "" before the player gets it.
        mVideoView.setData(!TextUtils.isEmpty(modelBean.getVideoBgPictureUrl()) ? modelBean.getVideoBgPictureUrl() : "", !TextUtils.isEmpty(modelBean.getVideoUrl()) ? modelBean.getVideoUrl() : "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //改变添加按钮状态
                if (charSequence.length() > 400) {
                    // Worked example: at 405 characters the notice shows 400 - 405 = -5. The toast
                    // repeats on every change while the text stays over the limit.
                    noticeTv.setVisibility(View.VISIBLE);
                    noticeTv.setText(String.valueOf(400 - charSequence.length()));
                    ToastUtil.showToast(PublishInMovieCommentActivity.this, getString(R.string.movie_push_toast));
                    pushTv.setBackgroundResource(R.drawable.edit_look_big_comfirm_gray);
                    pushTv.setTextColor(ContextCompat.getColor(PublishInMovieCommentActivity.this, R.color.color_999999));
                } else {
                    // At 400 characters or fewer, the notice is hidden and the button's normal
                    // look is restored.
                    noticeTv.setVisibility(View.GONE);
                    pushTv.setBackgroundResource(R.drawable.edit_look_big_comfirm);
                    pushTv.setTextColor(ContextCompat.getColor(PublishInMovieCommentActivity.this, R.color.color_40373E));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The prefill runs after the watcher is attached, so a prefilled text over 400 characters
        // greys the button at once.
        if (!TextUtils.isEmpty(modelBean.getPreCopywriter())) {
            editText.setText(modelBean.getPreCopywriter());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pushTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        }
        if (id == R.id.tv_push) {
            String result = editText.getText().toString();
            // Empty text skips the JSON wrapping, so the presenter receives the empty string
            // itself.
            if (!TextUtils.isEmpty(result)) {
                // Over-limit text stops here, before the loading dialog appears.
                if (result.length() > 400) {
                    ToastUtil.showToast(this, getResources().getString(R.string.movie_push_toast));
                    return;
                }
                List<String> data = new ArrayList<>();
                data.add(result);
                EditPostPushBean bean = new EditPostPushBean("1", data);
                // Clearing first keeps exactly one entry in the payload, even after earlier taps.
                uploadAllData.clear();
                uploadAllData.add(bean);
                result = new Gson().toJson(uploadAllData);
            }
            // Shown before the request. publishEnd hides it whether or not a result arrives.
            showLoading();
            // Topic and template ids become strings by concatenation. An empty video URL becomes
            // "", but the background picture URL and user photo are sent unchanged.
            mPresenter.publishComment(templateVideoId, "" + modelBean.getTopicId(), "" + modelBean.getTemplateId(), result,
                    !TextUtils.isEmpty(modelBean.getVideoUrl()) ? modelBean.getVideoUrl() : "", modelBean.getVideoBgPictureUrl(), modelBean.getUserPhoto());
        }
    }

    @Override
    public void publishEnd(PublishInMovieCommentBean result) {
        hideLoading();
        // A null result hides the loading dialog but leaves the screen open, so the user can tap
        // publish again.
        if (result != null) {
            Map<String, String> extra = InMovieInsertPoint.createGeneryMap(modelBean);
            // Adds a post_type property to the shared tracking map built from the model.
            extra.put("post_type", "模板贴");
            PribenixAgent.montiorSensors().track("ym_slqjpost_post", ArmsUtils.warpMap(extra));

            ToastUtil.showToast(this, "发布成功");
            LogUtils.e("publishEnd", "--->" + result.getVideoId());
            // Broadcasts a post-success event on the default EventBus so any registered subscriber
            // can react.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_POST_SUCCESS, null));
            // Result code 1 tells the launching screen that the comment was published.
            setResult(1);
            finish();
        }
    }
}
