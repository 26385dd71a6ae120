/*
 * Declares a list of premiere comment stars with likes. The model fetches the star detail and can
 * like or unlike a comment, and each request emits a bean wrapped in BaseDataBean. The view
 * receives a list of PremiereStarBean rather than the detail bean the model returns. It also gets
 * refresh and load-more finish signals and a status code.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.PremiereCommentLikeBean;
import cn.melvono.mingzhi.motv.bean.PremiereCommentStarDetailBean;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CommentStarListContract {
    interface View extends IView {

        void setCommentStarDetail(List<PremiereStarBean> premiereStar);

        void finishRefresh();

        void finishLoadMore();

        void showViteStatus(int stat);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<PremiereCommentStarDetailBean>> getPremiereCommentStarDetail(Map<String, String> params);
        //首映礼评论点赞
        Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentLike(Map<String, String> params);

        //首映礼评论取消点赞
        Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentUnlike(Map<String, String> params);

    }

}
