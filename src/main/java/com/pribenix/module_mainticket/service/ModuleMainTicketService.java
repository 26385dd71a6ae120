/*
 * Router-registered provider for the main ticket module, with no operations of its own.
 */
package com.pribenix.module_mainticket.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleMainTicketService extends IProvider {


}
