package com.pribenix.videohall.utils;

/**
 * State of the floating browsing-points countdown.
 */
public enum DowntimeTaskState {
    STATE_IDLE, STATE_RUNNING, STATE_FINISH
}
