/*
 * Prompts the user to go and watch a film, with optional custom text, and reports which choice was
 * made. The constructor only stores its arguments, and onCreate inflates the layout and wires the
 * watch and close buttons to onClick. Past a fast-click guard, onClick notifies the listener and
 * dismisses the dialog; when platformType is 0 it also records a point-data event whose end field
 * tells which button was used.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;

public class WatchFilmDialog extends AppCompatDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Compared against 0 in onClick to decide whether point-data events are recorded.
     */
    private int platformType;
    private WatchFilmListener watchFilmListener;
    /**
     * Only checked for null: a non-null value sends the user to the main screen with the "to_play"
     * flag.
     */
    private String ticketNo;
    private String markedWords;
    private String spuId;
    private String skuId;

    public interface WatchFilmListener {
        void onDismiss();
        void toPlay();
    }

    public WatchFilmDialog(Context context, int platformType, String markedWords, String ticketNo, String skuId, String spuId, WatchFilmListener watchFilmListener) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
        this.watchFilmListener = watchFilmListener;

        this.ticketNo = ticketNo;
        this.platformType = platformType;
        this.markedWords = markedWords;
        this.skuId = skuId;
        this.spuId = spuId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_film);
        initView();
    }

    private void initView() {
        Button btnWatchFilm = findViewById(R.id.btn_watch_film);
        if (btnWatchFilm != null) {
            btnWatchFilm.setOnClickListener(this);
        }

        ImageView ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }

        TextView tvMarkedWords = findViewById(R.id.tv_marked_words);
        // The text is set only when it is non-empty; otherwise the layout's default text stays.
        if (tvMarkedWords != null && markedWords != null && !TextUtils.isEmpty(markedWords)) {
            tvMarkedWords.setText(markedWords);
        }
    }



    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else {
            int id = v.getId();
            // Watch path: navigate when a ticket exists, tell the listener to play, record an
            // event ending at "bfq" with the sku id, then dismiss.
            if (id == R.id.btn_watch_film) {
                if (ticketNo != null ) {
                    Nav.toMainWithFLag(mContext, "to_play");
                }
                if(watchFilmListener != null){
                    watchFilmListener.toPlay();
                }
                if(platformType == 0){
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type","tc")
                            .put("start","tc")
                            .put("event","2")
                            .put("end","bfq")
                            .put("skuid",skuId)
                            .getMap());

                }
                dismiss();
            } else if (id == R.id.iv_close) {
                // Close path: the listener's onDismiss runs before the dialog is dismissed, and
                // the recorded event ends at "0" and carries no sku id.
                if(watchFilmListener != null){
                    watchFilmListener.onDismiss();
                }
                dismiss();
                if(platformType == 0){
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type","tc")
                            .put("start","tc")
                            .put("event","2")
                            .put("end","0")
                            .getMap());
                }
            }
        }
        // Reached after either branch, so each click that passes the guard is tracked once, as on
        // the early-return path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
