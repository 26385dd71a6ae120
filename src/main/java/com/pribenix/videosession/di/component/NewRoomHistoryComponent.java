/*
 * Dagger component for NewRoomHistoryFragment. It fills the fragment's @Inject fields from
 * AppComponent, NewRoomHistoryModule's model binding and the bound view.
 */
package com.pribenix.videosession.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.pribenix.videosession.di.module.NewRoomHistoryModule;
import com.pribenix.videosession.mvp.contract.NewRoomHistoryContract;
import com.pribenix.videosession.mvp.ui.fragment.NewRoomHistoryFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = NewRoomHistoryModule.class)
public interface NewRoomHistoryComponent {
    void inject(NewRoomHistoryFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view instance; a null value is rejected because the binding is not
         * marked nullable.
         */
        @BindsInstance
        Builder view(NewRoomHistoryContract.View view);

        Builder appComponent(AppComponent appComponent);

        NewRoomHistoryComponent build();
    }
}
