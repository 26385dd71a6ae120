/*
 * Dagger component for MyIncomeFragment. It merges AppComponent's exposed objects,
 * MyIncomeModule's model binding and the view supplied through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.MyIncomeModule;
import com.pribenix.videosession.mvp.contract.MyIncomeContract;
import com.pribenix.videosession.mvp.ui.fragment.MyIncomeFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyIncomeModule.class)
public interface MyIncomeComponent {
    void inject(MyIncomeFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyIncomeContract.View view);

        /**
         * Required before build(); a missing parent graph makes the generated builder throw.
         */
        Builder appComponent(AppComponent appComponent);

        MyIncomeComponent build();
    }
}
