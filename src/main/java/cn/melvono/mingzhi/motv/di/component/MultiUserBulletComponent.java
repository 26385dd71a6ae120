/*
 * Fragment-scoped Dagger component for MultiUserBulletFragment, resolving from
 * MultiUserBulletModule and AppComponent, with a builder that also takes the
 * MultiUserBulletContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.MultiUserBulletModule;
import cn.melvono.mingzhi.motv.mvp.contract.MultiUserBulletContract;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.MultiUserBulletFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MultiUserBulletModule.class)
public interface MultiUserBulletComponent {
    void inject(MultiUserBulletFragment fragment);

    /**
     * Each call returns the builder for chaining; the view is bound as the instance given, and
     * build() fails unless both view and appComponent were set.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MultiUserBulletContract.View view);

        Builder appComponent(AppComponent appComponent);

        MultiUserBulletComponent build();
    }
}
