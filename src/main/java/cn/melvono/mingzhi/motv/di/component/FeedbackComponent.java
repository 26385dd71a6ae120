/*
 * Activity-scoped Dagger component that combines FeedbackModule with AppComponent's exposed
 * bindings and injects them into a FeedbackActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.FeedbackModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.FeedbackActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FeedbackModule.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity activity);
}
