/*
 * Supplies the talk-back area screen's view and model. The constructor captures the view for
 * provideTalkBackAreaView, and provideTalkBackAreaModel returns the injected TalkBackAreaModel
 * typed as the contract. Both are ActivityScope, so Dagger reuses one result per scoped component.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;
import cn.melvono.mingzhi.motv.mvp.model.TalkBackAreaModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class TalkBackAreaModule {
    private TalkBackAreaContract.View view;

    /**
     * 构建TalkBackAreaModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public TalkBackAreaModule(TalkBackAreaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TalkBackAreaContract.View provideTalkBackAreaView() {
        return view;
    }

    @ActivityScope
    @Provides
    TalkBackAreaContract.Model provideTalkBackAreaModel(TalkBackAreaModel model) {
        return model;
    }


}
