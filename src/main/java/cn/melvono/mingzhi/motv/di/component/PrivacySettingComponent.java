/*
 * Activity-scoped Dagger component that combines PrivacySettingModule with AppComponent's exposed
 * bindings and fills the injected fields of a PrivacySettingActivity.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.PrivacySettingModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PrivacySettingActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PrivacySettingModule.class)
public interface PrivacySettingComponent {
    void inject(PrivacySettingActivity activity);
}
