package com.pribenix.baseplayer.business.report;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.bean.report.Extras;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Subscriber for a single report. A non-success reply or an error stores the code and extras
 * through saveErro so a later batch can resend them.
 */
class ReportUtill$2 extends ErrorHandleSubscriber<BaseDataBean> {
  final String code;
  final Extras extras;
  final ReportUtill reportUtill;

  ReportUtill$2(ReportUtill reportUtill, RxErrorHandler handler, String code, Extras extras) {
    super(handler);
    this.reportUtill = reportUtill;
    this.code = code;
    this.extras = extras;
  }

  public void onNext(BaseDataBean bean) {
    if(!bean.success()) {
      this.reportUtill.saveErro(this.code, this.extras);
    }
  }

  public void onError(Throwable e) {
    super.onError(e);
    LogUtils.e("\u53d1\u9001\u5931\u8d25", e);
    this.reportUtill.saveErro(this.code, this.extras);
  }
}
