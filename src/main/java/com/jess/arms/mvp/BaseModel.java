package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

/**
 * Gives a model the repository manager it obtains Retrofit services from.
 */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
