package cn.melvono.mingzhi.motv.service;

import com.igexin.sdk.PushService;

/**
 * 默认的个推 SERVICE
 */
public class GeTuiPushService extends PushService {

}
