package com.jess.arms.event;

/**
 * EventBus event posted when a purchase countdown reaches zero.
 */
public class TimerCompleteEvent {
}
