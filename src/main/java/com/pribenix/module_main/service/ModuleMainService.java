/*
 * Router-provided contract that reports, by name, which fragment an activity currently shows.
 */
package com.pribenix.module_main.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleMainService extends IProvider {

    String getCurrentFragementName(Activity activity);
}
