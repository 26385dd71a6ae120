/*
 * Hands the privacy settings screen's view, given at construction, and its concrete model, upcast
 * to the contract interface, to the injection graph under activity scope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;
import cn.melvono.mingzhi.motv.mvp.model.PrivacySettingModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class PrivacySettingModule {

    /**
     * Set only by the constructor. If it is null, the view factory throws NullPointerException
     * when the view is requested.
     */
    private PrivacySettingContract.View view;

    /**
     * 构建PrivacySettingModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     * @param view
     */
    public PrivacySettingModule(PrivacySettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PrivacySettingContract.View providePrivacySettingView() {
        return view;
    }

    @ActivityScope
    @Provides
    PrivacySettingContract.Model providePrivacySettingModel(PrivacySettingModel model) {
        return model;
    }

}
