/*
 * Dagger module for the MobileMirDetail screen. It keeps the view passed to its constructor and,
 * under activity scope, supplies that view and the concrete MobileMirDetailModel as the contract's
 * Model type.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;
import com.pribenix.mainticket.mvp.model.MobileMirDetailModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MobileMirDetailModule {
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
        // The model is received already built and returned unchanged.
        return model;
    }
}
