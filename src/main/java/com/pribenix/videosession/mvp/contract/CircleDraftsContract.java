/*
 * The View receives the draft list as LongPosterEntry items and a long draft id on deletion. The
 * Model is empty, so no request is declared here.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.localdata.entity.LongPosterEntry;

import java.util.List;

public interface CircleDraftsContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void setDraftsList(List<LongPosterEntry> data);

        void showViteStatus(int entryType);

        void deleteDraftSuccess(long draftId);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

    }
}
