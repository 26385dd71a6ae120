package com.pribenix.adlib.di.module;

import com.pribenix.adlib.mvp.AdEnterContract;
import com.pribenix.adlib.mvp.AdEnterModel;

import dagger.Binds;
import dagger.Module;

/**
 * M-适配器
 */
@Module
public abstract class AdEnterModule {

    /**
     * IModel 接口实现类需要的依赖必须写在 IModel 接口实现类构造函数中
     * 此处的作用是将被实例化的 IModel 实现类的实例返回,用于 Presenter 的实例化,这样就可以少写一个 Provider 方法
     * 注意方法名随意写
     */
    @Binds
    abstract AdEnterContract.Model bindADEnterModel(AdEnterModel model);
}
