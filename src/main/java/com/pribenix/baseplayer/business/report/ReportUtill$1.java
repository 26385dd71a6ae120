package com.pribenix.baseplayer.business.report;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.LogUtils;
import com.pribenix.localdata.entity.kdm.ErroEntity;
import com.pribenix.localdata.utils.DaoUtils;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Subscriber for a batch upload. Success deletes every cached ErroEntity row. The flag is cleared
 * on every outcome, and a rejected batch keeps its rows.
 */
class ReportUtill$1 extends ErrorHandleSubscriber<BaseDataBean> {
  final ReportUtill reportUtill;

  ReportUtill$1(ReportUtill reportUtill, RxErrorHandler handler) {
    super(handler);
    this.reportUtill = reportUtill;
  }

  public void onNext(BaseDataBean bean) {
    if(bean.success()) {
      new DaoUtils(this.reportUtill.context).deleteAll(ErroEntity.class);
    }

    ReportUtill.isCacheUploading = false;
  }

  public void onError(Throwable e) {
    super.onError(e);
    LogUtils.e("\u53d1\u9001\u5931\u8d25", e);
    ReportUtill.isCacheUploading = false;
  }
}
