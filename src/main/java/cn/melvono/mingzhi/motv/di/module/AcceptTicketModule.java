/*
 * Dagger module that stores the view given to its constructor and provides it. It also supplies
 * AcceptTicketModel as the contract model, and both bindings are created once per activity-scoped
 * component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.AcceptTicketModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AcceptTicketModule {
    /**
     * Set once by the constructor and returned as is, so a null here makes the view factory throw
     * at injection.
     */
    private AcceptTicketContract.View view;

    /**
     * 构建AcceptTicketModule时,将AcceptTicketContract.View传入
     *
     * @param view
     */
    public AcceptTicketModule(AcceptTicketContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AcceptTicketContract.View provideAcceptTicketView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    AcceptTicketContract.Model provideAcceptTicketModel(AcceptTicketModel model) {
        return model;
    }
}
