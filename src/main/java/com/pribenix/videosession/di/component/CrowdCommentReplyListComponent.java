/*
 * Supplies CrowdCommentReplyListFragment with its dependencies by merging what AppComponent
 * exposes with the bindings of CrowdCommentReplyListModule. Build the component through its
 * Builder, then call inject with the fragment.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CrowdCommentReplyListModule;
import com.pribenix.videosession.mvp.contract.CrowdCommentReplyListContract;
import com.pribenix.videosession.mvp.ui.fragment.CrowdCommentReplyListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = CrowdCommentReplyListModule.class)
public interface CrowdCommentReplyListComponent {
    void inject(CrowdCommentReplyListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CrowdCommentReplyListContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent was not set first.
         */
        CrowdCommentReplyListComponent build();
    }
}
