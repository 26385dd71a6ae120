/*
 * Holds the share payload from the share library, a show-button flag, and ticket gift parameters
 * with a download link.
 */
package cn.melvono.mingzhi.motv.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.util.HashMap;

public class ShareInfo {

    public ShareInfoBean shareData;

    public String showShareBtn;
    public TicketParames extraData;

    public class TicketParames {
        public HashMap<String, String> giftTicketParames;
        public String downloadUrl;
    }
}
