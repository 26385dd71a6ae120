/*
 * Callbacks VideoNewFragment uses to tell a page it is in front or behind.
 */
package com.pribenix.videohall.mvp.ui.fragment;

public interface IPage {
    void onFront();

    void onBehid();
}
