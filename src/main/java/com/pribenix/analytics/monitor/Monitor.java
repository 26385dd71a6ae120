/*
 * Marker interface that the analytics monitor interfaces extend; it declares no methods.
 */
package com.pribenix.analytics.monitor;

public interface Monitor{}
