/*
 * Dagger component, scoped to one activity, that builds the ad entry screen's graph on top of the
 * app-wide AppComponent and injects AdEnterActivity. Its builder takes the view instance directly,
 * so the graph can supply the activity wherever an AdEnterContract.View is needed.
 */
package com.pribenix.adlib.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.adlib.di.module.AdEnterModule;
import com.pribenix.adlib.mvp.AdEnterActivity;
import com.pribenix.adlib.mvp.AdEnterContract;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 场景Component
 */
@ActivityScope
@Component(modules = {AdEnterModule.class}, dependencies = AppComponent.class)
public interface AdEnterComponent {

    public void inject(AdEnterActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(AdEnterContract.View view);

        Builder appComponent(AppComponent appComponent);

        AdEnterComponent build();
    }
}
