/*
 * Activity-scoped Dagger component for PayFilmPremiereCompleteActivity that resolves from
 * PayFilmPremiereCompleteActivityModule and AppComponent, with a builder that also takes the
 * matching contract view.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.PayFilmPremiereCompleteActivityModule;
import cn.melvono.mingzhi.motv.mvp.contract.PayFilmPremiereCompleteActivityContract;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayFilmPremiereCompleteActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PayFilmPremiereCompleteActivityModule.class)
public interface PayFilmPremiereCompleteActivityComponent {
    void inject(PayFilmPremiereCompleteActivity activity);

    /**
     * Chain view and appComponent before build(); the view instance is bound as-is so the module
     * can depend on it without constructing it, and Dagger's build() fails if either call is left
     * out.
     */
    @Component.Builder
    interface Builder{
        @BindsInstance
        Builder view(PayFilmPremiereCompleteActivityContract.View view);
        Builder appComponent(AppComponent appComponent);
        PayFilmPremiereCompleteActivityComponent build();
    }
}
