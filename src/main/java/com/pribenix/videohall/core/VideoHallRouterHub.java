/*
 * Declares the router path constant for the ticket module's empty activity.
 */
package com.pribenix.videohall.core;

import com.pribenix.baseui.core.RouterHub;

public class VideoHallRouterHub implements RouterHub {

    public static final String TICKET_EMPTYACTIVITY = "/ticket/EmptyActivity";


}
