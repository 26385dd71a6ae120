/*
 * Router-registered provider for the video hall module, with no operations of its own.
 */
package com.pribenix.module_videohall.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleVideoHallService extends IProvider {


}
