/*
 * Dagger component marked with the activity scope that uses MainPlayModule and AppComponent's
 * exposed bindings to inject a MainPlayFragment.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.MainPlayModule;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.main.MainPlayFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainPlayModule.class)
public interface MainPlayComponent {
    void inject(MainPlayFragment fragment);
}
