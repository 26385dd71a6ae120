/*
 * Supplies the VideoCommentaryDetailContract view and model to an activity-scoped Dagger graph.
 * The view is handed to the constructor, and Dagger builds the VideoCommentaryDetailModel used as
 * the model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoCommentaryDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoCommentaryDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class VideoCommentaryDetailModule {

    private VideoCommentaryDetailContract.View view;

    /**
     * The view has to be given here before the component is built, because no other provider for
     * it appears in this module.
     */
    public VideoCommentaryDetailModule(VideoCommentaryDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VideoCommentaryDetailContract.View provideVideoCommentaryDetailView() {
        return view;
    }

    @ActivityScope
    @Provides
    VideoCommentaryDetailContract.Model provideVideoCommentaryDetailModel(VideoCommentaryDetailModel model) {
        return model;
    }

}
