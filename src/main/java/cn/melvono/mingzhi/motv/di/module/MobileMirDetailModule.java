/*
 * Hands the detail screen's view, given at construction, to the injection graph under activity
 * scope, together with its concrete model typed as the contract interface.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MobileMirDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.MobileMirDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MobileMirDetailModule {
    /**
     * The constructor is the only place that sets this field. If it is null, the view factory's
     * null check throws when the view is first requested.
     */
    private MobileMirDetailContract.View view;

    /**
     * 构建MobileMirDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MobileMirDetailModule(MobileMirDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MobileMirDetailContract.View provideMobileMirDetailView() {
        return view;
    }

    @ActivityScope
    @Provides
    MobileMirDetailContract.Model provideMobileMirDetailModel(MobileMirDetailModel model) {
        return model;
    }
}
