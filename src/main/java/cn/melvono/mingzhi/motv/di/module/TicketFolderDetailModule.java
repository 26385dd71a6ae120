/*
 * Gives Dagger two bindings for the TicketFolderDetail screen. The view is captured in the
 * constructor and returned by provideTicketFolderDetailView. The contract model is an injected
 * TicketFolderDetailModel, which provideTicketFolderDetailModel returns unchanged. Both methods
 * are ActivityScope, so their results are cached per scoped component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class TicketFolderDetailModule {
    private TicketFolderDetailContract.View view;

    /**
     * 构建TicketFolderDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TicketFolderDetailModule(TicketFolderDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TicketFolderDetailContract.View provideTicketFolderDetailView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TicketFolderDetailContract.Model provideTicketFolderDetailModel(TicketFolderDetailModel model) {
        return model;
    }

}
