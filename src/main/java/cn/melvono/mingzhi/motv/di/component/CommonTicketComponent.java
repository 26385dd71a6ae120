/*
 * Fragment-scoped Dagger component for CommonTicketFragment, built from CommonTicketModule and
 * AppComponent, with a builder that also takes the CommonTicketContract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.CommonTicketModule;
import cn.melvono.mingzhi.motv.mvp.contract.CommonTicketContract;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.CommonTicketFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = CommonTicketModule.class)
public interface CommonTicketComponent {
    void inject(CommonTicketFragment fragment);
    /**
     * The view instance is bound as-is for the module to use; view and appComponent must both be
     * set before build(), or it fails.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(CommonTicketContract.View view);
        Builder appComponent(AppComponent appComponent);
        CommonTicketComponent build();
    }
}
