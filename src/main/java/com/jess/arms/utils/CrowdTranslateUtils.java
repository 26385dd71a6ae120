/*
 * Copies progress fields from a MoiveFanBean into a new CrowdProgressBean.
 */
package com.jess.arms.utils;

import android.text.TextUtils;

import com.jess.arms.bean.CrowdProgressBean;
import com.jess.arms.bean.MoiveFanBean;

public class CrowdTranslateUtils {
    /**
     * A null input returns null. Null or empty begin and end times become "", so those two fields
     * are never null in the result. Progress, countdown and status are copied as they are.
     */
    public static CrowdProgressBean movieFanBeanToCrowd(MoiveFanBean moiveFanBean) {
        if (moiveFanBean == null) {
            return null;
        }

        CrowdProgressBean crowdProgressBean = new CrowdProgressBean();

        crowdProgressBean.setBeginTime(!TextUtils.isEmpty(moiveFanBean.getBeginTime()) ? moiveFanBean.getBeginTime() : "");
        crowdProgressBean.setEndTime(!TextUtils.isEmpty(moiveFanBean.getEndTime()) ? moiveFanBean.getEndTime() : "");
        crowdProgressBean.setProgress(moiveFanBean.getProgress());
        crowdProgressBean.setCountdown(moiveFanBean.getCountdown());
        crowdProgressBean.setStatus(moiveFanBean.getStatus());

        return crowdProgressBean;
    }
}
