/*
 * Dagger component that injects InterpretationTopicListActivity. It combines the parent
 * AppComponent's provisions, the model binding from InterpretationTopicListModule and a view
 * instance supplied at build time.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.InterpretationTopicListModule;
import com.pribenix.videosession.mvp.contract.InterpretationTopicListContract;
import com.pribenix.videosession.mvp.ui.activity.topic.InterpretationTopicListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InterpretationTopicListModule.class)
public interface InterpretationTopicListComponent {
    /**
     * Performs member injection on an activity that already exists; it fills fields but does not
     * create the activity.
     */
    void inject(InterpretationTopicListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InterpretationTopicListContract.View view);

        Builder appComponent(AppComponent appComponent);

        InterpretationTopicListComponent build();
    }
}
