/*
 * Loads in-movie photo templates for a topic, fetches one template by topic, template id and type,
 * toggles the like on a template, and puts a text tip into a dialog. The three requests each pass
 * a string map to the model and report data or null to the view; the presenter holds only the
 * injected error handler.
 */
package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.pribenix.baseui.view.widget.dialog.MovieToPremiereDialog;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.mvp.contract.CreateInMovieSelectModelContract;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Templates of the in-movie photo: the list of a topic, one template's detail, liking it and its tip.
 */
@ActivityScope
public class CreateInMovieSelectModelPresenter extends BasePresenter<CreateInMovieSelectModelContract.Model, CreateInMovieSelectModelContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public CreateInMovieSelectModelPresenter(CreateInMovieSelectModelContract.Model model, CreateInMovieSelectModelContract.View rootView) {
        super(model, rootView);
    }

    public void queryModelList(String topicId, String templateId) {
        addSubscribe(mModel.getModelList(new GetParamsUtill().add("topicId", topicId).add("templateId", templateId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<List<InMovieModelBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<InMovieModelBean>> bean) {
                        // An unsuccessful response is delivered as null rather than as an empty
                        // list.
                        mRootView.getModelList(bean.success() ? bean.data : null);
                    }
                });
    }

    public void queryModelDetail(String topicId, String templateId, String type) {
        addSubscribe(mModel.getModelDetail(new GetParamsUtill().add("topicId", topicId).add("templateId", templateId).add("type", type).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<InMovieModelBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<InMovieModelBean> bean) {
                        mRootView.getModelDetail(bean.success() ? bean.data : null);
                    }
                });
    }

    public void setLikeOrUnLike(boolean like, String templateId) {
        // Like and unlike send the identical map; only the boolean picks which model call receives
        // it.
        java.util.Map<String, String> params = new GetParamsUtill().add("likeTargetId", templateId).add("likeTargetType", "4").getParams();
        addSubscribe(like ? mModel.setLike(params) : mModel.setUnlike(params),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean bean) {
                        // The view gets the literal "success" on a successful response and null
                        // otherwise; the response body is not read.
                        mRootView.setLikeOrUnlike(bean.success() ? "success" : null);
                    }
                });
    }

    public void showDialogTip(String title, String content) {
        MovieToPremiereDialog dialog = new MovieToPremiereDialog(mContext);
        // Title and content are joined with a newline, so a title Hint and content Please wait
        // become the text Hint, a line break, then Please wait.
        dialog.setCreatingNoticeShow(title + "\n" + content, "", null);
    }
}
