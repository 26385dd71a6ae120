/*
 * Dagger factory that turns TalkBackModule.provideTalkBackModel into a Factory for
 * TalkBackContract.Model. get asks the TalkBackModel provider for a model and passes it, with the
 * module, to the static proxy. Each call reads the provider again, and any scoping is left to the
 * component.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// 提供TalkBackContract.Model
public final class TalkBackModule_ProvideTalkBackModelFactory implements Factory<TalkBackContract.Model> {
    private final TalkBackModule module;

    private final Provider<TalkBackModel> modelProvider;

    public TalkBackModule_ProvideTalkBackModelFactory(
            TalkBackModule module, Provider<TalkBackModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public TalkBackContract.Model get() {
        // The provider is read on every call, and the result is passed through the module method.
        return provideTalkBackModel(module, modelProvider.get());
    }

    public static TalkBackModule_ProvideTalkBackModelFactory create(
            TalkBackModule module, Provider<TalkBackModel> modelProvider) {
        return new TalkBackModule_ProvideTalkBackModelFactory(module, modelProvider);
    }

    /** Proxies {@link TalkBackModule#provideTalkBackModel(TalkBackModel)}. */
    public static TalkBackContract.Model provideTalkBackModel(
            TalkBackModule instance, TalkBackModel model) {
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
        // the module method returns null, so a null binding fails at get time.
        return Preconditions.checkNotNull(instance.provideTalkBackModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
