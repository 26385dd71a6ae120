/*
 * Lists and deletes the current user's long-poster drafts stored locally through greenDAO. The
 * constructor records the logged-in user id and opens LongPosterEntryDao. getDraftsList queries
 * drafts for that id synchronously on the calling thread and hands them to the view, and delDraft
 * removes one entry and reports its poster id.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.localdata.greendao.DaoManager;
import com.pribenix.localdata.greendao.gen.LongPosterEntryDao;
import com.pribenix.videosession.mvp.contract.CircleDraftsContract;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class CircleDraftsPresenter extends BasePresenter<CircleDraftsContract.Model, CircleDraftsContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    private LongPosterEntryDao mPosterEntryDao;
    private String mUid;

    @Inject
    public CircleDraftsPresenter(CircleDraftsContract.Model model, CircleDraftsContract.View rootView) {
        super(model, rootView);
        // mUid has no initial value, so this check always passes here and the id is read from
        // LoginUtil once, at construction; it stays fixed for the presenter's lifetime.
        if (TextUtils.isEmpty(mUid)) {
            mUid = LoginUtil.getUserId();
        }
        initDao();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Creates the DAO only once; the list and delete methods call it again in case the field is
     * still null.
     */
    private void initDao() {
        if (mPosterEntryDao == null) {
            mPosterEntryDao = DaoManager.getInstance().getDaoSession().getLongPosterEntryDao();
        }
    }

    public void getDraftsList(boolean showLoading) {
        if (showLoading) {
            mRootView.showLoading();
        }
        if (mPosterEntryDao == null) {
            initDao();
        }
        // Returns only the entries whose UserId equals mUid.
        List<LongPosterEntry> list = mPosterEntryDao.queryBuilder().where(LongPosterEntryDao.Properties.UserId.eq(mUid)).list();
        if (mRootView != null) {
            mRootView.setDraftsList(list);
        }
        // Called whether or not showLoading was requested.
        mRootView.hideLoading();
    }

    public void delDraft(LongPosterEntry longPosterEntry) {
        if (mPosterEntryDao == null) {
            initDao();
        }
        // The id is read before the delete so the view can be told which draft was removed.
        long id = longPosterEntry.getPosterId();
        mPosterEntryDao.delete(longPosterEntry);
        if (mRootView != null) {
            mRootView.deleteDraftSuccess(id);
        }
    }

}
