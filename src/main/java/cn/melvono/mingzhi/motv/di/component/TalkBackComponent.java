/*
 * Dagger component marked with the activity scope that uses TalkBackModule and AppComponent's
 * exposed bindings to inject a TalkBackFragment.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.mvp.model.TalkBackModule;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.TalkBackFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TalkBackModule.class)
public interface TalkBackComponent {
    void inject(TalkBackFragment fragment);
}
