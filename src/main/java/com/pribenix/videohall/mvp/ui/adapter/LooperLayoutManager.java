package com.pribenix.videohall.mvp.ui.adapter;

/**
 * The hall lists' endless horizontal layout manager (baseui's).
 */
public class LooperLayoutManager extends com.pribenix.baseui.view.adapter.LooperLayoutManager {
}
