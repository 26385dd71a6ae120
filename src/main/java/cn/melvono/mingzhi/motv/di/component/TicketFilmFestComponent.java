/*
 * Dagger component marked with the activity scope that resolves dependencies from
 * TicketFilmFestModule and AppComponent and injects them into a TicketFilmFestFragment.
 */
package cn.melvono.mingzhi.motv.di.component;

import cn.melvono.mingzhi.motv.di.module.TicketFilmFestModule;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.main_ticket.TicketFilmFestFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TicketFilmFestModule.class)
public interface TicketFilmFestComponent {
    void inject(TicketFilmFestFragment fragment);
}
