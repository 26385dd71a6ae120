package com.jess.arms.mvp;

/**
 * The model side of an MVP screen.
 */
public interface IModel {
    void onDestroy();
}
