/*
 * Binds the web screen's view and WebModel to WebContract's View and Model for Dagger under
 * ActivityScope.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.WebContract;
import cn.melvono.mingzhi.motv.mvp.model.WebModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class WebModule {
    private WebContract.View view;

    public WebModule(WebContract.View view) {
        this.view = view;
    }

    /**
     * Dagger matches providers by return type, so the method names play no part in injection.
     */
    @ActivityScope
    @Provides
    WebContract.View provideServiceAgreementView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    WebContract.Model provideServiceAgreementModel(WebModel model) {
        return model;
    }
}
