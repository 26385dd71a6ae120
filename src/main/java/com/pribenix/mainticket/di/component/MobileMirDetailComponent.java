/*
 * Builds the activity-scoped Dagger graph for MobileMirDetailActivity from AppComponent's bindings
 * and MobileMirDetailModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.MobileMirDetailModule;
import com.pribenix.mainticket.mvp.ui.activity.MobileMirDetailActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MobileMirDetailModule.class)
public interface MobileMirDetailComponent {


    void inject(MobileMirDetailActivity activity);
}
