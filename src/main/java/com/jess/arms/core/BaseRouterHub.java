package com.jess.arms.core;

/**
 * Root of the route path tables; each module's RouterHub extends it with its own paths.
 */
public interface BaseRouterHub {
}
