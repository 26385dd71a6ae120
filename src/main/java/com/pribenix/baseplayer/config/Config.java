/*
 * Holds one public, mutable static version string for the module.
 */
package com.pribenix.baseplayer.config;

public class Config {

    public static  String version="1.0.4.2";
}
