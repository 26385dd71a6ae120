/*
 * getLayoutId, setupActivityComponent and initData are not defined here and come from subclasses
 * or IActivity. mPresenter is filled in by whatever setupActivityComponent injects. The path,
 * source page and current page are three plain strings kept for IPath callers, with no logic
 * attached. onDestroy passes the destroy on to the presenter and then drops the reference.
 */
package com.jess.arms.base;

import butterknife.ButterKnife;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.MMLog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Base of every MVP screen: injects the presenter, sets the layout, then runs initView and
 * initData. Lifecycle events reach provideLifecycleSubject through AppDelegate's callbacks.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity
        implements IActivity, ActivityLifecycleable, IPath {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * A BehaviorSubject replays the latest lifecycle event to new subscribers, so one that
     * subscribes late still learns the current state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    @Inject
    protected P mPresenter;
    protected final MMLog mmlog = new MMLog(TAG);
    protected String mPath;
    private String mSourcePage;
    private String mCurrentPage;

    @NonNull
    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActivityComponent runs first, so anything it injects, such as mPresenter, is ready
        // before the layout, initView and initData.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layoutResID = getLayoutId(savedInstanceState);
        // A layout id of 0 skips setContentView and ButterKnife, which leaves initView to build
        // the views itself.
        if (layoutResID != 0) {
            setContentView(layoutResID);
            // ButterKnife binds after setContentView because it looks the views up in the content
            // that was just set.
            ButterKnife.bind(this);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }

    /** The route host this page was opened with (intent extra "host_type"), or null. */
    public String getHostType() {
        return getIntent().getStringExtra("host_type");
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter hears of the destroy after super.onDestroy. The field is then nulled, so
        // the activity no longer holds the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public String getSourcePage() {
        return mSourcePage;
    }

    @Override
    public void setSourcePage(String sourcePage) {
        mSourcePage = sourcePage;
    }

    @Override
    public String getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public void setCurrentPage(String currentPage) {
        mCurrentPage = currentPage;
    }
}
