/*
 * Supplies the feedback screen's contract types to Dagger: the View is the object passed to the
 * constructor, and the Model is the FeedbackModel that Dagger builds.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FeedbackContract;
import cn.melvono.mingzhi.motv.mvp.model.FeedbackModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class FeedbackModule {
    private FeedbackContract.View view;

    public FeedbackModule(FeedbackContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    FeedbackContract.View provideFeedbackView() {
        return this.view;
    }

    /**
     * Dagger supplies the argument; consumers request the return type.
     */
    @ActivityScope
    @Provides
    FeedbackContract.Model provideFeedbackModel(FeedbackModel model) {
        return model;
    }
}
