/*
 * Activity-scoped Dagger component that resolves a TalkBackAreaActivity's injected fields from
 * TalkBackAreaModule plus the bindings AppComponent exposes.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.TalkBackAreaModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TalkBackAreaActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TalkBackAreaModule.class)
public interface TalkBackAreaComponent {
    void inject(TalkBackAreaActivity activity);
}
