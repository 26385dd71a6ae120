/*
 * Dagger component for ModifyThemeActivity that merges AppComponent's exposed objects,
 * ModifyThemeModule's bindings and a bound view to fill the activity's @Inject fields.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.ModifyThemeModule;
import com.pribenix.videosession.mvp.contract.ModifyThemeContract;
import com.pribenix.videosession.mvp.ui.activity.ModifyThemeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ModifyThemeModule.class)
public interface ModifyThemeComponent {
    void inject(ModifyThemeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * A null view is rejected by the generated builder, because the binding is not marked
         * nullable.
         */
        @BindsInstance
        Builder view(ModifyThemeContract.View view);

        Builder appComponent(AppComponent appComponent);

        ModifyThemeComponent build();
    }
}
