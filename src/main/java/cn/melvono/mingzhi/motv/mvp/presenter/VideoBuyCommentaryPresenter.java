/*
 * Connects the purchased-commentary screen's model and view through the base presenter, and keeps
 * the injected framework dependencies. onDestroy drops those dependencies after the base cleanup.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyCommentaryContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.VideoSkuBuyAdapter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * @Description: 购买解说列表
 */
@ActivityScope
public class VideoBuyCommentaryPresenter extends BasePresenter<VideoBuyCommentaryContract.Model, VideoBuyCommentaryContract.View> {
	private VideoSkuBuyAdapter videoSkuListAdapter;
	@Inject
	RxErrorHandler mErrorHandler;
	@Inject
	AppManager mAppManager;
	@Inject
	ImageLoader mImageLoader;
	@Inject
	Application mApplication;

	/**
	 * Starts empty, and nothing in this class adds entries to it.
	 */
	private List<VideoListBean> list = new ArrayList<>();

	@Inject
	public VideoBuyCommentaryPresenter(VideoBuyCommentaryContract.Model model, VideoBuyCommentaryContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void onDestroy() {
		// Runs the base cleanup before the injected references are cleared.
		super.onDestroy();
		this.mErrorHandler = null;
		this.mAppManager = null;
		this.mImageLoader = null;
		this.mApplication = null;
	}
}
