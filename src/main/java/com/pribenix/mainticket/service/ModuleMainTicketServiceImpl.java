/*
 * Registered with ARouter under a route path, this ModuleMainTicketService implementation only
 * stores the Context passed to init in a field.
 */
package com.pribenix.mainticket.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;

import com.pribenix.module_mainticket.service.ModuleMainTicketService;

@Route(path = "/sellticket/service/ModuleMainTicketService")
public class ModuleMainTicketServiceImpl implements ModuleMainTicketService {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
