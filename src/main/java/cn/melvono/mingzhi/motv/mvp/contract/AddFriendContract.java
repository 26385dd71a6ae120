/*
 * Links a share-info request to the view. The model emits a ShareInfoBean built from a parameter
 * map, and the view receives that bean together with a share type string.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface AddFriendContract {
    interface View extends IView {
        void shareInfo(ShareInfoBean shareInfo,String shareType);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<ShareInfoBean>> getShareInfo(Map<String, String> params);
    }
}
