/*
 * Base fragment that delays its first data load until the view has been created and
 * setUserVisibleHint has reported it visible, whichever comes last. onCreateView and
 * setUserVisibleHint both call lazyLoadData, which runs the subclass initData once and never again
 * for the same instance. It also supplies the framework hooks: a fragment cache built on first use
 * from the host activity's app component, a lifecycle subject for rx binding, and an injected
 * presenter that is destroyed in onDestroy. Lifecycle callbacks are also passed to the analytics
 * fragment tracker.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

/**
 * 懒加载 Fragment: 视图初始化完成且可见时才第一次加载数据
 */
public abstract class LazyFragment<P extends IPresenter> extends Fragment implements IFragment, FragmentLifecycleable {

    public View convertView;
    private BaseActivity baseActivity;
    private SparseArray<View> mViews;
    private boolean isVisible = false;//fragment是否可见
    private boolean isInitView = false;//是否初始化好了view
    /**
     * Cleared after initData runs and never reset, so a view recreated later does not trigger a
     * second load.
     */
    private boolean isFirstLoad = true; // 是否第一次加载

    @Inject
    protected P mPresenter;

    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    private Cache<String, Object> mCache;

    /**
     * Gives every instance an empty Bundle, so getArguments is non-null for subclasses; setting it
     * in the constructor keeps it before attach.
     */
    public LazyFragment() {
        // Required empty public constructor
        setArguments(new Bundle());
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取布局资源
     */
    protected abstract int getLayoutId();

    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            mCache = ArmsUtils.obtainAppComponentFromContext(baseActivity)
                               .cacheFactory()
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.i( "   " + getClass().getSimpleName());
        // bindView runs before isInitView is set, so lazyLoadData sees a bound view. If the
        // visibility hint already arrived before the view existed, initData runs right here.
        convertView = inflater.inflate(getLayoutId(), container, false);
        mViews = new SparseArray<>();
        bindView();
        isInitView = true;
        lazyLoadData();
        return convertView;
    }

    protected abstract void bindView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i("   " + getClass().getSimpleName());
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i("context   " + getClass().getSimpleName());
        // Throws ClassCastException unless the host activity is a BaseActivity.
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.i("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // isVisible is set before lazyLoadData, so a fragment whose view already exists loads now;
        // onVisible runs after that possible first load.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private void lazyLoadData() {

        if (isFirstLoad) {
            LogUtils.i("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtils.i("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // All three flags are needed. For example, a created view with a false hint loads nothing,
        // and a later true hint then loads exactly once.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtils.i("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtils.i("不加载   " + getClass().getSimpleName());
        }
    }

    /**
     * fragment可见时
     * 需要加载值时，请重写该方法
     */
    protected void onVisible() {

    }

    protected void onInVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the presenter and clears the field, so subclass code that runs after onDestroy
        // cannot rely on mPresenter.
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
