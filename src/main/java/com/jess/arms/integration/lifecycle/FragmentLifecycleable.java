package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * A fragment whose lifecycle events are published for RxLifecycle.
 */
public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
