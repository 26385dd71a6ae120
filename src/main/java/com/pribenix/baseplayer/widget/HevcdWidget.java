/*
 * Works out whether hardware HEVC decoding is available. It probes the device once and caches the
 * result as JSON in shared preferences under the key HWDECODER_NEW. isHevcd and getHevcdInfo both
 * read that cache first and fall back to getSupport, which runs the probes and writes the cache,
 * so later calls skip probing. Callers get either one flag or the whole support bean.
 */
package com.pribenix.baseplayer.widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.pribenix.baseplayer.bean.DecoderSupportBean;
import com.pribenix.baseplayer.utils.DecoderUtils;

public class HevcdWidget {
    /**
     * Returns the hevcd flag from the cached or freshly probed bean; any exception while reading
     * or parsing gives false.
     */
    public static boolean isHevcd() {
        try {
            //如果为空去测试一下
            String stringData = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, "HWDECODER_NEW", "");
            DecoderSupportBean bean;
            // An empty string means no earlier result was saved, so the probe runs now and also
            // fills the cache.
            if (TextUtils.isEmpty(stringData)) {
                bean = getSupport();
            } else {
                Gson gson = new Gson();
                bean = gson.fromJson(stringData, DecoderSupportBean.class);
                if (stringData == null) {
                    return false;
                }
            }
            return bean.isHevcd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Probes in order: HEVC hardware decoder, then 2K HEVC, then 1080p HEVC. If the decoder exists
     * but neither size passes, hevcd is reset to false and the AVC 2K check runs, as it does when
     * no HEVC decoder exists. Example: decoder present, 2K fails, 1080p passes gives hevcd and
     * hevc1080p true, hevc2k false, and avc2k not set.
     */
    public static DecoderSupportBean getSupport() {
        DecoderSupportBean bean = new DecoderSupportBean();
        boolean support = BaseSystemUtils.isSupportHevcHwDecoder();
        bean.setHevcd(support);
        if (support) {
            support = DecoderUtils.isSupportHevc2k();
            bean.setHevc2k(support);
            if (!support) {
                support = DecoderUtils.isSupportHevc1080P();
                bean.setHevc1080p(support);
                if (!support) {
                    bean.setHevcd(false);
                    bean.setAvc2k(DecoderUtils.isSupportAvc2k());
                }
            }
        } else {
            bean.setAvc2k(DecoderUtils.isSupportAvc2k());
        }
        //保存次
        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, "HWDECODER_NEW", new Gson().toJson(bean));
        return bean;
    }

    /**
     * Like isHevcd but returns the whole bean; if reading or probing throws, the freshly
     * constructed bean is returned instead.
     */
    public static DecoderSupportBean getHevcdInfo() {
        DecoderSupportBean info = new DecoderSupportBean();
        try {
            //如果为空去测试一下
            String stringData = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, "HWDECODER_NEW", "");
            if (TextUtils.isEmpty(stringData)) {
                info = getSupport();
            } else {
                Gson gson = new Gson();
                info = gson.fromJson(stringData, DecoderSupportBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;

    }

}
