/*
 * Runs a screen for writing a long post: a title plus a rich-text body of text blocks and images.
 * It is either new or loaded from a local draft named by the posterId extra. For a draft, the
 * presenter replays the stored content back into this view through posterContentOnNext and its
 * sibling callbacks. On publish, sendEditDataToService fills postServerList and starts image
 * uploads, and the presenter then submits the list as JSON. On leaving, an MD5 of title plus
 * content is compared with the draft's to decide whether to offer saving.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostPushBean;
import com.pribenix.videosession.di.component.DaggerEditLongPosterPushComponent;
import com.pribenix.videosession.im.oss.OssConfig;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.contract.EditLongPosterPushContract;
import com.pribenix.videosession.mvp.presenter.EditLongPosterPushPresenter;
import com.pribenix.videosession.utils.EditLongPosterStringUtils;
import com.pribenix.videosession.widget.poster.RichTextEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑发布长帖
 */
@Route(path = "/videosession/EditLongPosterPushActivity")
public class EditLongPosterPushActivity extends BaseActivity<EditLongPosterPushPresenter> implements EditLongPosterPushContract.View, View.OnClickListener {

	private TextView  mLongPosterPushService;
	private TopBarView mLongPosterTopbar;
	private ImageView mLongPosterPicture;
	private RichTextEditor mLongPosterContent;
	private EditText mLongPosterTitle;
	private View mLongPosterView;
	private RelativeLayout mLongPosterRl;
	private RelativeLayout mLongPosterInput;
	private RelativeLayout mLongPosterRlBottom;
	private RelativeLayout mLongPosterRlRop;
	private Dialog loadingDialog;
	private LongPosterEntry draftsLongPosterEntry;
	/**
	 * Used both to launch the image picker and to recognise its result in onActivityResult.
	 */
	private int requestCode = 7777;
	/**
	 * Remaining image slots, passed to the picker as selectMaxNum. It drops by the number picked
	 * and rises by one per deleted image: for example, picking 3 gives 17, and deleting one gives
	 * 18.
	 */
	private int currentLastNum = 20;//当前还可选择的数量
	/**
	 * Filled by sendEditDataToService as the summed length of all text blocks. Publishing needs it
	 * to be between 1 and 10000.
	 */
	private int currentTextLength = 0;//当前内容的字数
	/**
	 * Cleared and rebuilt on every publish. Each entry holds a content type and one string: either
	 * the text or the OSS path of an image.
	 */
	private List<EditPostPushBean> postServerList = new ArrayList<>();//发送到服务器的长贴的数据集
	private String topicId = "";
	private String topicName = "";
	private String topicType = "";
	/**
	 * Replay state for posterContentOnNext, which decides where spacer text blocks go; finish
	 * resets all three.
	 */
	private boolean beforeImgAddTV = false;
	private int fristShowTv=0;
	private int fristShowImg=0;
	private String mBuildMD5Str;//退出页面的时候，需要对当前输入的标题和内容做MD5处理判断用户是否有更改
	/**
	 * Only set when a draft is loaded; for a new post it stays null, so the equality check on exit
	 * never matches.
	 */
	private String mOLdMD5Str;//退出页面的时候，需要对当前输入的标题和内容做MD5处理判断用户是否有更改
	/**
	 * Stays 0 when the extra is absent; only a value above 0 loads a draft.
	 */
	private long posterId;//草稿长贴的ID

	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the component from the app component and this view, then injects the presenter
		// into this activity.
		DaggerEditLongPosterPushComponent //如找不到该类,请编译一下项目
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_edit_long_poster_push;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		mLongPosterRlRop = (RelativeLayout) findViewById(R.id.long_poster_rl_rop);
		mLongPosterTopbar = (TopBarView) findViewById(R.id.long_poster_topbar);
		mLongPosterPushService = (TextView) findViewById(R.id.long_poster_push_service);
		mLongPosterRl = (RelativeLayout) findViewById(R.id.long_poster_rl);
		mLongPosterTitle = (EditText) findViewById(R.id.long_poster_title);
		mLongPosterView = findViewById(R.id.long_poster_view);
		mLongPosterContent = (RichTextEditor) findViewById(R.id.long_poster_content);
		mLongPosterRlBottom = (RelativeLayout) findViewById(R.id.long_poster_rl_bottom);
		mLongPosterInput = (RelativeLayout) findViewById(R.id.long_poster_input);
		mLongPosterPicture = (ImageView) findViewById(R.id.long_poster_picture);
		mLongPosterPushService.setOnClickListener(this);
		mLongPosterPicture.setOnClickListener(this);
		mLongPosterInput.setOnClickListener(this);
		mLongPosterRlBottom.requestLayout();
		mLongPosterContent.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
			@Override
			public void onRtImageDelete(String path) {
				// Frees one picker slot per removed image.
				currentLastNum = ++currentLastNum;
				LogUtils.e("EditLongPosterPushActivity", "deleteImg======" + currentLastNum);
				// Removing an image may leave the body empty, so the publish button state is
				// rechecked.
				showPushServiceViewBg();
			}
		});
		mLongPosterContent.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
			@Override
			public void onRtImageClick(View view, String imagePath) {
			}
		});
		mLongPosterTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluates the publish button on every title change.
				showPushServiceViewBg();
			}
		});
	}

	@Override
	public void showPushServiceViewBg() {
		// The title is trimmed here, so a whitespace-only title counts as empty when enabling the
		// button.
		String stringtitle = mLongPosterTitle.getText().toString().trim();
		List<RichTextEditor.EditData> editList = mLongPosterContent.buildEditData();//执行遍历所有EditText获得输入框信息
		// The "nothing entered" state is a blank title with a body made of a single entry whose
		// input string is empty.
		if (TextUtils.isEmpty(stringtitle) && editList.size() == 1 && TextUtils.isEmpty(editList.get(0).inputStr)) {
			mLongPosterPushService.setTextColor(getResources().getColor(R.color.color_999999));
			mLongPosterPushService.setBackgroundResource(R.drawable.push_no_content_bg);
			mLongPosterPushService.setEnabled(false);
		} else {
			mLongPosterPushService.setTextColor(getResources().getColor(R.color.color_40373E));
			mLongPosterPushService.setBackgroundResource(R.drawable.edit_look_big_comfirm);
			mLongPosterPushService.setEnabled(true);
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		insertCreateClick("ym_gyjmpost");
		getIntentData();
		mLongPosterTopbar.initTopbar(R.drawable.ic_close, "编辑", "", new TopbarClick() {
			@Override
			public void leftImgClick() {
				// The close icon goes through the same unsaved-changes check as the back key.
				finishActivity();
			}
		});
		if (posterId > 0) {//如果是草稿箱过来的长贴
			// The presenter loads the draft entry, and showDataSyncPoster feeds its stored content
			// back through the view callbacks.
			draftsLongPosterEntry = mPresenter.queryPosterEntry(posterId);//查询对应草稿长贴数据
			mLongPosterTitle.setText(draftsLongPosterEntry.getPosterTitle());//长贴标题设置
			mPresenter.showDataSyncPoster(draftsLongPosterEntry.getPosterContent());//长贴内容设置
			// The content was saved as getEditData's flattened string, so rebuilding it on exit
			// with nothing changed produces the same hash.
			mOLdMD5Str = MD5Util.getMD5Str(draftsLongPosterEntry.getPosterTitle() + draftsLongPosterEntry.getPosterContent());
		}
	}

	/**
	 * 获取上一个页面携带过来的数据
	 */
	private void getIntentData() {
		// Each extra is read only if present, so the field initialisers remain the defaults
		// otherwise.
		Intent intent = getIntent();
		if (intent.hasExtra("posterId"))
			posterId = intent.getLongExtra("posterId", -1);
		if (intent.hasExtra("topicId"))
			topicId = intent.getStringExtra("topicId");
		if (intent.hasExtra("topicName"))
			topicName = intent.getStringExtra("topicName");
		if (intent.hasExtra("topicType"))
			topicType = intent.getStringExtra("topicType");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.long_poster_push_service) {
			currentTextLength = 0;
			String stringtitle = mLongPosterTitle.getText().toString();
			// Unlike the button check, this test uses the untrimmed title.
			if (TextUtils.isEmpty(stringtitle)) {
				ToastUtil.showToast(EditLongPosterPushActivity.this, "标题不能为空哦~");
				// This early return skips the tracking call at the end, so the click is tracked
				// here instead.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// Also sets currentTextLength, which the checks below depend on.
			sendEditDataToService();//执行遍历所有EditText获得输入框信息,文字和图片路径分别使用
			// The checks run in order: empty, then over the limit, then submit. For example, 10001
			// characters is rejected, and 10000 is sent.
			if (currentTextLength == 0) {
				ToastUtil.showToast(EditLongPosterPushActivity.this, "内容不能为空哦~");
            } else if (currentTextLength > 10000) {
                ToastUtil.showToast(EditLongPosterPushActivity.this, "最多发布10000个字哦~");
            } else
                mPresenter.sendAllDateToService(topicId, stringtitle, new Gson().toJson(postServerList));
		} else if (v.getId() == R.id.long_poster_picture) {
			// Opens the picker, capped at the remaining slots; the picked paths come back in
			// onActivityResult.
			ARouter.getInstance().build("/videosession/EditReleasePostActivity")
					.withBoolean("showTop", false)
					.withInt("selectMaxNum", currentLastNum)
					.withString("topicId", "")
					.navigation(EditLongPosterPushActivity.this, requestCode);
		} else if (v.getId() == R.id.long_poster_input) {
			SystemUtils.hideSoft(EditLongPosterPushActivity.this, mLongPosterTitle);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose result code equals the request code is handled, and the request code
		// must also be this picker's.
		if (resultCode == requestCode) {
			if (requestCode == this.requestCode) {
				ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_img");
				// The presenter inserts the images, and the slot count drops by the number
				// returned: for example, 20 minus 3 gives 17.
				mPresenter.insertImagesSync(stringArrayListExtra);
				this.currentLastNum = this.currentLastNum - stringArrayListExtra.size();
			}
		}
	}

	@Override
	public void showLoading() {
		// A new dialog is created on every call, and hideLoading closes the one most recently
		// created.
		loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(EditLongPosterPushActivity.this, getString(R.string.loading_wait_tip));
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
		// Routed through finishActivity so that unsaved changes still prompt.
		finishActivity();
	}

	@Override
	public void onBackPressed() {
		// Does not call super; finishActivity decides whether to close directly or ask first.
		finishActivity();
	}

	/**
	 * 结束当前界面
	 */
	public void finishActivity() {
		String posterTitle = mLongPosterTitle.getText().toString();
		String posterContent = getEditData();
		mBuildMD5Str = MD5Util.getMD5Str(posterTitle + posterContent);
		// An unchanged draft closes without prompting.
		if (mBuildMD5Str.equals(mOLdMD5Str)) {
			finish();
			return;
		}

		// A new post with nothing entered closes without prompting.
		if (TextUtils.isEmpty(posterTitle) && TextUtils.isEmpty(posterContent)) {
			finish();//没填内容和图片的时候,直接关闭长帖编辑
			return;
		}
		// Cancel discards the changes and closes; confirm saves a draft and closes.
		DialogUtils.showDialog(EditLongPosterPushActivity.this, new AlertDialog(EditLongPosterPushActivity.this, "是否保存编辑内容?", getResources().getString(R.string.alert_cancel), getResources().getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
			@Override
			public void onLeftClick() {
				DialogUtils.dismissDialog();
				finish();
			}

			@Override
			public void onRightClick() {
				DialogUtils.dismissDialog();
				// A loaded draft is updated in place, keeping its ID; otherwise a new entry is
				// inserted.
				if(draftsLongPosterEntry != null){
					draftsLongPosterEntry.setPosterTitle(posterTitle);
					draftsLongPosterEntry.setPosterContent(posterContent);
					draftsLongPosterEntry.setPosterTime(SystemUtils.getCurrentTimeMillis());
					draftsLongPosterEntry.setTopicId(topicId);
					draftsLongPosterEntry.setUserId(LoginUtil.getUserId());
					mPresenter.updatePosterEntry(draftsLongPosterEntry);//update草稿长贴数据
				}else {
					LongPosterEntry posterEntry = new LongPosterEntry();
					posterEntry.setPosterTitle(posterTitle);
					posterEntry.setPosterContent(posterContent);
					posterEntry.setPosterTime(SystemUtils.getCurrentTimeMillis());
					posterEntry.setTopicId(topicId);
					posterEntry.setUserId(LoginUtil.getUserId());
					long longerPosterId = mPresenter.insertPosterEntry(posterEntry);//插入草稿长贴数据
					LogUtils.e("EditLongPosterPushActivity","inSertToDB====="+longerPosterId);
				}
				finish();
			}
		}));
	}

	/**
	 * 遍历EditText获得输入框信息,
	 * 1.文字类型的,该文字加入到集合，并累计字数
	 * 2.图片类型的，生成OSS对象名并把该图片路径加入到集合，同时异步上传OSS
	 * 整理好的集合由调用方封装后提交给服务器
	 */
	private void sendEditDataToService() {
		// One core thread, at most two, and a queue of 1024. Because the queue is bounded, a
		// second thread is added only when the queue is full, so uploads mostly run one at a time.
		ExecutorService executorService = new ThreadPoolExecutor(1, 2, 0L, TimeUnit.MINUTES,
				new LinkedBlockingDeque<Runnable>(1024), new ThreadPoolExecutor.AbortPolicy());

		// Cleared so repeated publish taps don't duplicate entries.
		postServerList.clear();
		currentTextLength = 0;
		List<RichTextEditor.EditData> editList = mLongPosterContent.buildEditData();//执行遍历所有EditText获得输入框信息,文字和图片路径分别使用
		for (RichTextEditor.EditData sendData : editList) {
			// Content type "1" marks text; any other type is handled as an image.
			if ("1".equals(sendData.contentType)) {
				currentTextLength += sendData.inputStr.length();
				List<String> strings = new ArrayList<>();
				strings.add(sendData.inputStr);
				EditPostPushBean editPostPushBean = new EditPostPushBean(sendData.contentType, strings);
				postServerList.add(editPostPushBean);
			} else {
				String ImageName = new File(sendData.imagePath).getName();//从本地取出文件，获取文件名
				if (TextUtils.isEmpty(ImageName)) return;

				// The value lies in 100000 to 999999: for example, Math.random() returning 0.5
				// gives (4.5 + 1) × 100000 = 550000. It keeps object names apart when file names
				// are equal.
				int randomNum = (int) (((Math.random() * 9 + 1) * 100000));
				// The same name is used for the post entry and the upload, so the two match.
				String newObjectName = String.format(AppGlobal.mApp.getString(R.string.oss_upload_object_name), String.valueOf(randomNum), ImageName);
				if (!TextUtils.isEmpty(newObjectName)) {
					List<String> strings = new ArrayList<>();
					strings.add(OssConfig.OSS_IMG + newObjectName);
					EditPostPushBean editPostPushBean = new EditPostPushBean(sendData.contentType, strings);
					postServerList.add(editPostPushBean);
				}
				// The upload runs in the background while submission goes ahead at once. Its
				// outcome is only logged, and the entry was already added either way.
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						OssManager.initOSS().asyncUploadImg(newObjectName, sendData.imagePath, new OssService.UploadListener() {
							@Override
							public void onSuccess(String url) {
								LogUtils.i("EditLongPosterPushActivity", "onSuccess==========" + url);
							}

							@Override
							public void onFailure() {
								LogUtils.e("EditLongPosterPushActivity", "onFailure==========");
							}
						});
					}
				});
			}
		}
		// Accepts no new tasks but lets the queued uploads run.
		executorService.shutdown();
	}

	/**
	 * 提取所有内容
	 *
	 * @return 拼接后的内容字符串
	 */
	private String getEditData() {
		// Text is appended as it is, and images are appended as an img tag with the path as src.
		// posterContentOnNext parses this format when a draft is replayed.
		StringBuffer buffer = new StringBuffer();
		try {
			List<RichTextEditor.EditData> editList = mLongPosterContent.buildEditData();//执行遍历所有EditText获得输入框信息,文字和图片路径分别使用
			for (RichTextEditor.EditData itemData : editList) {
				// When both are set, the input string wins over the image path.
				if (itemData.inputStr != null) {
					buffer.append(itemData.inputStr);
				} else if (itemData.imagePath != null) {
					buffer.append("<img src=\"").append(itemData.imagePath).append("\"/>");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	/**
	 * 长帖内容  测量
	 */
	@Override
	public void posterContentMeause() {
		// Passing 0 for both specs measures with UNSPECIFIED mode and no size limit.
		mLongPosterContent.measure(0, 0);
	}

	/**
	 * 长帖内容  加载 图片
	 * @param url 图片路径
	 */
	@Override
	public void posterContentInsertImage(String url) {
		mLongPosterContent.insertImage(url);
	}

	/**
	 * 长帖内容显示
	 */
	@Override
	public void posterContentShow() {
		if (mLongPosterContent != null) {
			int num = mLongPosterContent.getLastIndex();
			// Adds an empty text block after the last item so typing can continue below it.
			mLongPosterContent.addEditTextAtIndex(num, "");
		}
	}

	@Override
	public void posterContentOnNext(String text) {
		try {
			if (mLongPosterContent != null) {
				// A piece containing both "<img" and "src=" is an image whose source is extracted;
				// anything else is text.
				if (text.contains("<img") && text.contains("src=")) {
					String imagePath = EditLongPosterStringUtils.getImgSrc(text);
					// Puts an empty text block between two images in a row. For the sequence
					// image, image: the first image is added and the count becomes 1. The second
					// image finds the previous piece was not text and the count is not 0, so a
					// spacer goes in first.
					if (beforeImgAddTV == false && fristShowImg != 0){
						mLongPosterContent.addEditTextAtIndex(mLongPosterContent.getLastIndex(), "");
					}
					mLongPosterContent.addImageViewAtIndex(mLongPosterContent.getLastIndex(), imagePath);
					beforeImgAddTV = false;
					fristShowImg++;
				} else {
					// The very first piece, if it is text, goes into the initial focused edit box;
					// later text is appended at the end.
					if (fristShowTv == 0 && fristShowImg == 0){
						mLongPosterContent.addFristFocusEditAtIndex( text);
					}else {
						mLongPosterContent.addEditTextAtIndex(mLongPosterContent.getLastIndex(), text);
					}
					fristShowTv++;
					beforeImgAddTV = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 长帖push执行成功
	 */
	@Override
	public void pushToServiceScuess() {
		// Broadcasts success and records analytics, then calls finish directly, skipping the draft
		// prompt.
		EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_POST_SUCCESS, null));
		Map<String, Object> postMap = new HashMap<>();
		postMap.put("post_type","长文图贴");
		insertCreateClick("ym_gyjmpost_post",postMap);
		finish();
	}

	@Override
	public void finish() {
		// Resets the replay counters after the base finish.
		super.finish();
		beforeImgAddTV = false;
		fristShowTv = 0;
		fristShowImg = 0;
	}

	/**
	 * 点击上报
	 * @param clickStr
	 */
	private void insertCreateClick(String clickStr) {
		insertCreateClick(clickStr,null);
	}
	/**
	 * 点击上报
	 * @param clickStr
	 * @param jMap
	 */
	private void insertCreateClick(String clickStr,Map<String, Object> jMap) {
		try {
			// A null map is replaced, and the topic fields are always added; exceptions are
			// printed and swallowed.
			if(jMap==null){
				jMap= new HashMap<>();
			}
			jMap.put("ht_id", topicId);
			jMap.put("ht_type", topicType);
			jMap.put("ht_name", topicName);
			PribenixAgent.montiorSensors().track(clickStr, ArmsUtils.warpMap(jMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
