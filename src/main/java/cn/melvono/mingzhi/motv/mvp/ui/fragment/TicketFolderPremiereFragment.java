/*
 * Ticket-folder fragment that reuses SpecialTicketFragment unchanged, except that it sets room
 * type 3 once initData runs.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.os.Bundle;

public class TicketFolderPremiereFragment extends SpecialTicketFragment {
    public static TicketFolderPremiereFragment newInstance() {
        TicketFolderPremiereFragment fragment = new TicketFolderPremiereFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set after super.initData, so everything the parent does in initData runs before the room
        // type becomes 3.
        setRoomType(3);

    }
}
