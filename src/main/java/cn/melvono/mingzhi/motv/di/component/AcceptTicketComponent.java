/*
 * Activity-scoped Dagger component that combines AppComponent's exposed bindings with
 * AcceptTicketModule and fills the injectable fields of an AcceptTicketActivity when inject is
 * called.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.AcceptTicketModule;
import cn.melvono.mingzhi.motv.mvp.ui.activity.AcceptTicketActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AcceptTicketModule.class)
public interface AcceptTicketComponent {
    void inject(AcceptTicketActivity activity);
}
