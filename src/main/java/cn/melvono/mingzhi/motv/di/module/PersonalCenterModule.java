/*
 * Gives the injection graph the personal center screen's view, supplied when the module is built,
 * and its concrete model typed as the contract interface, both activity scoped.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;
import cn.melvono.mingzhi.motv.mvp.model.PersonalCenterModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class PersonalCenterModule {
    /**
     * Set only by the constructor and returned as is by the view provider, so a null here reaches
     * the view factory's null check.
     */
    private PersonalCenterContract.View view;

    /**
     * 构建PersonalCenterModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PersonalCenterModule(PersonalCenterContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PersonalCenterContract.View providePersonalCenterView() {
        return view;
    }

    /**
     * Dagger supplies the concrete model argument, and this method only changes its declared type.
     */
    @ActivityScope
    @Provides
    PersonalCenterContract.Model providePersonalCenterModel(PersonalCenterModel model) {
        return model;
    }
}
