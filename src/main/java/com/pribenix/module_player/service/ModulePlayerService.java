/*
 * Router-registered provider for the player module, with no operations of its own.
 */
package com.pribenix.module_player.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModulePlayerService extends IProvider {


}
