/*
 * Dagger component that fills InvitationTemplateActivity's @Inject fields. It uses AppComponent's
 * exposed objects, InvitationTemplateModule's model binding and the view bound in the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.InvitationTemplateModule;
import com.pribenix.videosession.mvp.contract.InvitationTemplateContract;
import com.pribenix.videosession.mvp.ui.activity.InvitationTemplateActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvitationTemplateModule.class)
public interface InvitationTemplateComponent {
    void inject(InvitationTemplateActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InvitationTemplateContract.View view);

        /**
         * Only objects that AppComponent exposes through its own methods are visible inside this
         * graph.
         */
        Builder appComponent(AppComponent appComponent);

        InvitationTemplateComponent build();
    }
}
