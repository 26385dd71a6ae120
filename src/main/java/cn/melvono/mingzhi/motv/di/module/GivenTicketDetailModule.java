/*
 * Stores the given-ticket-detail View passed to its constructor and provides it to an
 * activity-scoped component, with GivenTicketDetailModel bound as the contract Model. Both
 * bindings are cached per component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.GivenTicketDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class GivenTicketDetailModule {
    private GivenTicketDetailContract.View view;

    /**
     * 构建GivenTicketDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public GivenTicketDetailModule(GivenTicketDetailContract.View view) {
        // Null is not rejected here; the View factory's null check catches it on the first
        // request.
        this.view = view;
    }

    @ActivityScope
    @Provides
    GivenTicketDetailContract.View provideGivenTicketDetailView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    GivenTicketDetailContract.Model provideGivenTicketDetailModel(GivenTicketDetailModel model) {
        return model;
    }
}
