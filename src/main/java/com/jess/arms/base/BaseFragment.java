/*
 * The view returned by initView becomes the fragment's view. provideCache builds one
 * fragment-scoped cache from the AppComponent's cache factory on first use and keeps it for the
 * fragment's life; synchronized stops two threads from each building one. onDestroy passes the
 * destroy on to the presenter and drops it, just as BaseActivity does.
 */
package com.jess.arms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import javax.inject.Inject;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Base of every MVP fragment. Its view comes from initView; AppDelegate's fragment callbacks run
 * setupFragmentComponent and initData and feed provideLifecycleSubject.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment
        implements IFragment, FragmentLifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * A BehaviorSubject keeps the latest lifecycle event for subscribers that arrive late.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    private Cache<String, Object> mCache;
    @Inject
    protected P mPresenter;

    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            // requireContext throws when the fragment is not attached, so the first provideCache
            // call must come after attach.
            mCache = ArmsUtils.obtainAppComponentFromContext(requireContext()).cacheFactory()
                    .build(CacheType.FRAGMENT_CACHE);
        }
        return mCache;
    }

    @NonNull
    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }
}
