/*
 * Dagger component shared by SpecialBeforeActivity and SpecialAfterActivity, joining SpecialModule
 * with the bindings AppComponent exposes. Each activity builds its own instance, passing itself as
 * the view, and injects through the matching overload.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.SpecialModule;
import com.pribenix.videosession.mvp.contract.SpecialContract;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialAfterActivity;
import com.pribenix.videosession.mvp.ui.activity.scene_special.SpecialBeforeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpecialModule.class)
public interface SpecialComponent {
    /**
     * Overload for the "before" activity; Dagger picks it by parameter type.
     */
    void inject(SpecialBeforeActivity activity);

    /**
     * Overload for the "after" activity, fed from the same bindings.
     */
    void inject(SpecialAfterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Both activities bind as SpecialContract.View here, so the module sees one view type.
         */
        @BindsInstance
        Builder view(SpecialContract.View view);

        Builder appComponent(AppComponent appComponent);

        SpecialComponent build();

    }
}
