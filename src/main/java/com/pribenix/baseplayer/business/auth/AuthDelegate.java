/*
 * Supplies the region value that is passed to the native certificate check.
 */
package com.pribenix.baseplayer.business.auth;

public interface AuthDelegate {

    int getRegion();
}
