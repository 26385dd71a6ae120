/*
 * Pairs a film-opening list View with a Model that fetches, deletes and checks tickets through
 * parameter-map calls returning Observables of BaseDataBean. The View exposes its RecyclerView and
 * accepts a ready MyFilmOpeningAdapter, so the adapter is built and filled outside the View, which
 * then reports refresh completion and status changes.
 */
package com.pribenix.videosession.mvp.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.FilmOpeningListBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.bean.CheckTicketBean;
import com.pribenix.videosession.mvp.ui.adapter.MyFilmOpeningAdapter;

import io.reactivex.Observable;

import java.util.Map;

public interface MyKolContract {
    interface View extends IView {
        RecyclerView getRecyclerView();
        void onRefreshComplete();
        void setAdapter(MyFilmOpeningAdapter adapter);
        void refreshView();
        /**
         * The outcome of the dialog returns through the supplied AlertDialog.ClickListener rather
         * than a return value, and isDelete is passed alongside the three text fields.
         */
        void showDialog(String title, String message, String msgBottom, boolean isDelete, AlertDialog.ClickListener clickListener);
        void showViteStatus(int status);

    }

    interface Model extends IModel {
        Observable<BaseDataBean<FilmOpeningListBean>> getFilmOpeningList(Map<String, String> params);

        /**
         * Untyped BaseDataBean with no payload, so only the response wrapper itself is available
         * after a delete.
         */
        Observable<BaseDataBean> delete(Map<String, String> params);

        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> params);
    }
}
