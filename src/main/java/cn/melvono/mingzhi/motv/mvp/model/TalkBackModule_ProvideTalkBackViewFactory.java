/*
 * Dagger factory that exposes the View held by a TalkBackModule. get passes the module to a static
 * proxy, which calls provideTalkBackView and rejects a null result.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// 提供TalkBackContract.View
public final class TalkBackModule_ProvideTalkBackViewFactory implements Factory<TalkBackContract.View> {
    private final TalkBackModule module;

    public TalkBackModule_ProvideTalkBackViewFactory(TalkBackModule module) {
        this.module = module;
    }

    @Override
    public TalkBackContract.View get() {
        return provideTalkBackView(module);
    }

    public static TalkBackModule_ProvideTalkBackViewFactory create(TalkBackModule module) {
        return new TalkBackModule_ProvideTalkBackViewFactory(module);
    }

    /** Proxies {@link TalkBackModule#provideTalkBackView()}. */
    public static TalkBackContract.View provideTalkBackView(TalkBackModule instance) {
        // If the module was built with a null view, this throws a NullPointerException carrying
        // the message below.
        return Preconditions.checkNotNull(instance.provideTalkBackView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
