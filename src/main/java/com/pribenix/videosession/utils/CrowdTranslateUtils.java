/*
 * Copies a movie-fan record into a crowd progress bean field by field. A null input gives null.
 * Empty or null begin and end times become empty strings, while progress, countdown and status
 * pass through unchanged.
 */
package com.pribenix.videosession.utils;

import android.text.TextUtils;

import com.jess.arms.bean.CrowdProgressBean;
import com.pribenix.videosession.bean.MoiveFanBean;

public class CrowdTranslateUtils {
    public static CrowdProgressBean movieFanBeanToCrowd(MoiveFanBean movieFanBean) {
        if (movieFanBean == null) return null;
        CrowdProgressBean result = new CrowdProgressBean();
        result.setBeginTime(!TextUtils.isEmpty(movieFanBean.getBeginTime()) ? movieFanBean.getBeginTime() : "");
        result.setEndTime(!TextUtils.isEmpty(movieFanBean.getEndTime()) ? movieFanBean.getEndTime() : "");
        result.setProgress(movieFanBean.getProgress());
        result.setCountdown(movieFanBean.getCountdown());
        result.setStatus(movieFanBean.getStatus());
        return result;
    }

}
