package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BindManageContract;
import cn.melvono.mingzhi.motv.mvp.model.BindManageModel;

import dagger.Binds;

/**
 * ================================================
 * Delete Tips：Dagger2 可以通过 abstract module , 配合 {@link dagger.Binds} 将一个实现类(实现了某个接口的类), 绑定到该接口 (不能是类)
 * 然后在我们调用 {@link dagger.Binds} 的方法的地方被注入参数时, 会自动获取到这个接口绑定了哪个实现类的对象并自动注入
 * ================================================
 */
@dagger.Module
public abstract class BindManageModule {

    /**
     * Any request for BindManageContract.Model receives whatever binding supplies BindManageModel.
     * This abstract method itself never runs.
     */
    @Binds
    abstract BindManageContract.Model bindBindManageModel(BindManageModel model);
}
