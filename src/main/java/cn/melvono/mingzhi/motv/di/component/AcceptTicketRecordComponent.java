/*
 * Activity-scoped Dagger component that resolves dependencies from AcceptTicketRecordModule plus
 * AppComponent's exposed bindings and injects them into an AcceptTicketRecordActivity through
 * inject.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.AcceptTicketRecordModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AcceptTicketRecordActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AcceptTicketRecordModule.class)
public interface AcceptTicketRecordComponent {
    void inject(AcceptTicketRecordActivity activity);
}
