/*
 * Holds a compile-time flag that switches debug logging on.
 */
package cn.melvono.mingzhi.motv.widget.visibilityitem.utils;

public class Config {
    public static final boolean SHOW_LOGS = true;
}
