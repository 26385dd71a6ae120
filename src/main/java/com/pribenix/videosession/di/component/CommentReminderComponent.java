/*
 * Activity-scoped Dagger graph for CommentReminderActivity, joining CommentReminderModule with the
 * parent AppComponent and a CommentReminderContract.View bound through the builder.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.videosession.di.module.CommentReminderModule;
import com.pribenix.videosession.mvp.contract.CommentReminderContract;
import com.pribenix.videosession.mvp.ui.activity.CommentReminderActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * @Use: 评论提醒
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = CommentReminderModule.class)
public interface CommentReminderComponent {
    /**
     * Fills the activity's injectable members; call it on a component built with both view and
     * appComponent set, since build() rejects a missing one.
     */
    void inject(CommentReminderActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CommentReminderContract.View view);
        Builder appComponent(AppComponent appComponent);

        CommentReminderComponent build();
    }

}
