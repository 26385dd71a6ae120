/*
 * Dagger component that injects VideoCommentaryDetailActivity. It merges
 * VideoCommentaryDetailModule bindings with what AppComponent exposes, and scoped objects live as
 * long as this component.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.VideoCommentaryDetailModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.VideoCommentaryDetailActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = VideoCommentaryDetailModule.class, dependencies = AppComponent.class)
public interface VideoCommentaryDetailComponent {
  void inject(VideoCommentaryDetailActivity activity);
}
