/*
 * Wires CrowdCommentListFragment. When inject is called, Dagger combines the AppComponent
 * dependency with CrowdCommentListModule and writes the results into the fragment's @Inject
 * fields. Fragment scope keeps scoped bindings single per component instance.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.CrowdCommentListModule;
import com.pribenix.videosession.mvp.contract.CrowdCommentListContract;
import com.pribenix.videosession.mvp.ui.fragment.CrowdCommentListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = CrowdCommentListModule.class)
public interface CrowdCommentListComponent {
    void inject(CrowdCommentListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here is handed out wherever CrowdCommentListContract.View is requested;
         * Dagger rejects a null argument.
         */
        @BindsInstance
        Builder view(CrowdCommentListContract.View view);

        Builder appComponent(AppComponent appComponent);

        CrowdCommentListComponent build();
    }
}
