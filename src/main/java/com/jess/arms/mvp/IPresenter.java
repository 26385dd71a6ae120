package com.jess.arms.mvp;

/**
 * The presenter side of an MVP screen.
 */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
