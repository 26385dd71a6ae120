/*
 * Supplies the VideoBuyContract view and model to an activity-scoped Dagger graph. The view comes
 * from the constructor, and the model comes from Dagger's injection.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoBuyModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class VideoBuyModule {

    private VideoBuyContract.View view;

    /**
     * Keeps the caller's view so that provideVideoBuyView can return it later.
     */
    public VideoBuyModule(VideoBuyContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VideoBuyContract.View provideVideoBuyView() {
        return view;
    }

    @ActivityScope
    @Provides
    VideoBuyContract.Model provideVideoBuyModel(VideoBuyModel model) {
        return model;
    }

}
