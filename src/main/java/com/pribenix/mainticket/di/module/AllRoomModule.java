/*
 * Dagger module for the cinema-hall list screen. It keeps the view given at construction and hands
 * that view and the model to the component under activity scope.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.AllRoomContract;
import com.pribenix.mainticket.mvp.model.AllRoomModel;

import dagger.Module;
import dagger.Provides;

/**
 * 轮播图影院详情影厅列表页面数据module
 *
 */
@Module
public class AllRoomModule {
    private AllRoomContract.View view;

    /**
     * 构建AllRoomModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public AllRoomModule(AllRoomContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AllRoomContract.View provideAllRoomView() {
        return view;
    }

    @ActivityScope
    @Provides
    AllRoomContract.Model provideAllRoomModel(AllRoomModel model) {
        return model;
    }
}
