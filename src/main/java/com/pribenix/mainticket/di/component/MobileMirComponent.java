/*
 * Builds the activity-scoped Dagger graph for MobileMirActivity from AppComponent's bindings and
 * MobileMirModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.MobileMirModule;
import com.pribenix.mainticket.mvp.ui.activity.MobileMirActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MobileMirModule.class)
public interface MobileMirComponent {


    void inject(MobileMirActivity activity);
}
