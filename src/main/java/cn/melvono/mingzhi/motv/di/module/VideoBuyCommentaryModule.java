/*
 * Supplies the VideoBuyCommentaryContract view and model to an activity-scoped Dagger graph. The
 * view is given to the constructor, and the model is obtained from Dagger's injection of
 * VideoBuyCommentaryModel.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyCommentaryContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoBuyCommentaryModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class VideoBuyCommentaryModule {

    private VideoBuyCommentaryContract.View view;

    /**
     * The module must hold the view before the component is built, because this field is the only
     * source of the view here.
     */
    public VideoBuyCommentaryModule(VideoBuyCommentaryContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VideoBuyCommentaryContract.View provideVideoBuyCommentaryView() {
        return view;
    }

    @ActivityScope
    @Provides
    VideoBuyCommentaryContract.Model provideVideoBuyCommentaryModel(VideoBuyCommentaryModel model) {
        return model;
    }

}
