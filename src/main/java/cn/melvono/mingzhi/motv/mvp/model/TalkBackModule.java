/*
 * Dagger module for the talk-back screen. It supplies the View passed to its constructor and binds
 * the Model interface to TalkBackModel, both under the activity scope.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class TalkBackModule {
    private TalkBackContract.View view;

    /**
     * 构建TalkBackModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter的construct方法
     */
    public TalkBackModule(TalkBackContract.View view) {
        this.view = view;
    }

    /**
     * Returns the stored view. A null view is rejected by the provide factory's null check, not
     * here.
     */
    @ActivityScope
    @Provides
    TalkBackContract.View provideTalkBackView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TalkBackContract.Model provideTalkBackModel(TalkBackModel model) {
        return model;
    }
}
