/*
 * Names the three playback sources: online stream, local cache and live.
 */
package com.pribenix.baseplayer.business.filminfo;

public enum PlayType {

    ONLINE,
    CACHE,
    LIVE
}
