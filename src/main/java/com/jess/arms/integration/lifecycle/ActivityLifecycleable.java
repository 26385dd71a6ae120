package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * An activity whose lifecycle events are published for RxLifecycle.
 */
public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
