/*
 * Stores the TicketFolder screen's view passed at construction and returns it from
 * provideTicketFolderView. provideTicketFolderModel exposes the injected TicketFolderModel as
 * TicketFolderContract.Model. With ActivityScope on both, one scoped component reuses each result
 * instead of calling the method again.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class TicketFolderModule {
    private TicketFolderContract.View view;

    /**
     * 构建TicketFolderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TicketFolderModule(TicketFolderContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TicketFolderContract.View provideTicketFolderView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketFolderContract.Model provideTicketFolderModel(TicketFolderModel model) {
        return model;
    }

}
