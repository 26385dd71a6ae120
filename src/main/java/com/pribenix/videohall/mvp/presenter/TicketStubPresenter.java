/*
 * Presenter for ticket stubs whose getTicketStubData performs no work.
 */
package com.pribenix.videohall.mvp.presenter;

import com.pribenix.videohall.mvp.contract.TicketStubContract;

public class TicketStubPresenter extends TicketStubContract.Presenter{

    @Override
    public void getTicketStubData() {
    }
}
