/*
 * Loads a JSON array from a locally stored map file for a map URL and answers position lookups
 * against it. initMap reads and parses the file on an IO thread, then stores the array on the main
 * thread before invoking the callback. getPositionFromMap can only find anything once that has
 * happened.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.text.TextUtils;

import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;

public class MapHelper {

    /**
     * Written on the main thread by initMap; stays null until a file parses.
     */
    private JSONArray mapArray;

    public void initMap(String mapUrl, Callback callback) {
        Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(ObservableEmitter<JSONArray> emitter) throws Exception {
                JSONArray jsonArray = null;
                String mapUrlFilePathByType = FileUtils.getMapUrlFilePathByType(mapUrl);
                if (mapUrlFilePathByType != null) {
                    String json = Utils.ReadTxtFile(mapUrlFilePathByType);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            jsonArray = new JSONArray(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // With no file or unparsable text, null is emitted; RxJava 2 turns a null item
                // into onError, so mapArray keeps its previous value.
                emitter.onNext(jsonArray);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONArray>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONArray jsonArray) {
                        mapArray = jsonArray;
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors still report success so the caller proceeds; lookups then use
                        // whatever array was loaded before, or none.
                        callback.onSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public long getPositionFromMap(long mediaTime) {
        // Non-positive times map to 0 without needing the map. With no map loaded the result is
        // -1, so 5000 with mapArray null gives -1.
        if (mediaTime <= 0) {
            return 0;
        }
        long position = -1;
        if (mapArray == null) {
            return position;
        }
        position = Utils.BinarysearchKey(mapArray, mediaTime);
        return position;
    }


    public interface Callback {
        void onSuccess();
    }

}
