/*
 * Activity-scoped Dagger component that resolves a FestivalCommentActivity's injected fields from
 * FestivalCommentModule plus the bindings AppComponent exposes.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.FestivalCommentModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.FestivalCommentActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FestivalCommentModule.class)
public interface FestivalCommentComponent {
    void inject(FestivalCommentActivity activity);
}
