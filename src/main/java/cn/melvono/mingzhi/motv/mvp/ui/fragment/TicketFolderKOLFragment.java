/*
 * Ticket-folder fragment that reuses SpecialTicketFragment unchanged, except that it sets room
 * type 1 once initData runs.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.os.Bundle;

public class TicketFolderKOLFragment extends SpecialTicketFragment {

    public static TicketFolderKOLFragment newInstance() {
        TicketFolderKOLFragment fragment = new TicketFolderKOLFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set after super.initData, so everything the parent does in initData runs before the room
        // type becomes 1.
        setRoomType(1);
    }




}
