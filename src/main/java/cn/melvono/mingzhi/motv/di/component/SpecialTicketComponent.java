/*
 * Fragment-scoped Dagger component for SpecialTicketFragment, resolving from SpecialTicketModule
 * and AppComponent, whose builder also takes the SpecialTicketContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.SpecialTicketModule;
import cn.melvono.mingzhi.motv.mvp.contract.SpecialTicketContract;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.SpecialTicketFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = SpecialTicketModule.class)
public interface SpecialTicketComponent {
    void inject(SpecialTicketFragment fragment);

    /**
     * view binds the given SpecialTicketContract.View instance into the graph; both it and
     * appComponent must be set before build(), or build() fails.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SpecialTicketContract.View view);

        Builder appComponent(AppComponent appComponent);

        SpecialTicketComponent build();
    }
}
