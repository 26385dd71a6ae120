/*
 * Wraps PersonalModel calls for a profile lookup and for microphone and user moderation actions,
 * turning each model callback into a view notification. It is constructed directly rather than
 * injected, creating its own PersonalModel and keeping the PersonalView passed to it. A string
 * type argument chooses which view method fires, and the view is notified only from inside a model
 * callback.
 */
package com.pribenix.videosession.mvp.presenter;

import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.videosession.bean.PersonalInfoBean;
import com.pribenix.videosession.listener.PersonalCallBack;
import com.pribenix.videosession.listener.PersonalView;
import com.pribenix.videosession.mvp.model.PersonalModel;

public class PersonalPresenter {

    PersonalView personalView;
    PersonalModel personalModel;

    public PersonalPresenter(PersonalView personalView) {
        this.personalView = personalView;
        this.personalModel = new PersonalModel();
    }

    /**
     * The callback ignores the returned PersonalInfoBean, so no view method is called.
     */
    public void getPersonInfo(String userId) {
        personalModel.getPersonalInfo(userId, new PersonalCallBack<PersonalInfoBean>() {
            @Override
            public void call(PersonalInfoBean data) {

            }
        });
    }


    /**
     * type "1" reports applySuccess and "0" reports applyCancelSuccess, while any other value
     * notifies nothing; type must be non-null because equals is called on it.
     */
    public void applyMicroPhone(String roomId, final String type) {
        personalModel.applyMicroPhone(roomId, type, new PersonalCallBack<BaseDataBean>() {

            @Override
            public void call(BaseDataBean baseDataBean) {
                if (type.equals("1")) {
                    personalView.applySuccess();
                } else if (type.equals("0")) {
                    personalView.applyCancelSuccess();
                }

            }
        });
    }


    /**
     * userId is final so the callback can pass it to disSuccess, telling the view which user the
     * close applied to.
     */
    public void coloseMicroPhone(String roomId, final String userId) {
        personalModel.coloseMicroPhone(roomId, userId, new PersonalCallBack<BaseDataBean>() {
            @Override
            public void call(BaseDataBean baseDataBean) {
                personalView.disSuccess(userId);
            }
        });
    }


    /**
     * The mapping is the reverse of applyMicroPhone: here "0" reports agreeSuccess and "1" reports
     * rejectSuccess, each with userId, and any other value notifies nothing.
     */
    public void agreeApplyMicroPhone(String roomId, String userId, final String type) {
        personalModel.agreeApplyMicroPhone(roomId, userId, type, new PersonalCallBack<BaseDataBean>() {

            @Override
            public void call(BaseDataBean data) {

                if (type.equals("0")) {
                    Log.d("PersonPresenter", "call: 同意上麦");
                    personalView.agreeSuccess(userId);
                } else if (type.equals("1")) {
                    Log.d("PersonPresenter", "call: 拒绝上麦");
                    personalView.rejectSuccess(userId);
                }

            }
        });
    }

    /**
     * userIds and status are passed to the model unchanged, and the callback does not notify the
     * view.
     */
    public void forbiddenUser(String roomId, String userIds, String status) {
        personalModel.forbiddenUser(roomId, userIds, status, new PersonalCallBack<BaseDataBean>() {
            @Override
            public void call(BaseDataBean baseDataBean) {

            }
        });
    }
}
