/*
 * Dagger module for the MobileMir screen. It stores the view passed to its constructor and
 * supplies it, together with the concrete model bound to the contract's Model type, under activity
 * scope.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.MobileMirContract;
import com.pribenix.mainticket.mvp.model.MobileMirModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MobileMirModule {
    private MobileMirContract.View view;

    /**
     * 构建MobileMirModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MobileMirModule(MobileMirContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MobileMirContract.View provideMobileMirView() {
        return view;
    }

    @ActivityScope
    @Provides
    MobileMirContract.Model provideMobileMirModel(MobileMirModel model) {
        return model;
    }
}
