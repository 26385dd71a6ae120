package com.pribenix.mainticket.service;

import android.content.Context;

import com.pribenix.module_mainticket.service.ModuleMainTicketService;

public class ModuleMainTicketServiceImpl implements ModuleMainTicketService {

    private Context mContext;

    /**
     * Only stores the given context; init does no other setup.
     */
    @Override
    public void init(Context context) {
        mContext = context;
    }
}
