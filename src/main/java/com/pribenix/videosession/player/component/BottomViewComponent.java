/*
 * Holds the danmaku area of the player. After XML inflation it looks up the DanMuComponent, and
 * setRoomInfo builds a DanMuHelper for that room and hands it the component's prepared DanMuView.
 * The room id and type are stored so reSetDanMu can discard the helper and build a new one for the
 * same room. setRoomInfo has to run first, because reSetDanMu does nothing while no helper exists.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jess.arms.utils.LogUtils;
import com.pribenix.danmulib.view.DanMuView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.utils.DanMuHelper;
import com.pribenix.videosession.view.DanMuComponent;

public class BottomViewComponent extends LinearLayout {

    private DanMuHelper mDanMuHelper;
    private DanMuComponent mDanMuComponent;
    private String roomId;
    private int roomType;


    public BottomViewComponent(Context context) {
        super(context);
    }

    public BottomViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate only runs on XML inflation. A view built through the plain constructors
        // keeps mDanMuComponent null, and setRoomInfo would then fail on it.
        mDanMuComponent = findViewById(R.id.danmu_component);

    }

    public void reSetDanMu() {
        if (null != mDanMuHelper) {
            LogUtils.d("Jersay----reSetDanMu1");
            // Releases the old helper before a replacement is built from the stored roomType and
            // roomId.
            mDanMuHelper.release();
            mDanMuHelper = null;
            mDanMuHelper = new DanMuHelper(getContext(), mDanMuComponent, roomType, roomId);
            if (null != mDanMuComponent.getDanMuView()) {
                DanMuView view = mDanMuComponent.getDanMuView();
                // The view is prepared before it is added to the new helper, the same order
                // setRoomInfo uses.
                view.prepare();
                mDanMuHelper.add(view);
                LogUtils.d("Jersay----reSetDanMu2");
            }
        }
    }

    public DanMuHelper getDanMuHelper() {
        return mDanMuHelper;
    }

    public DanMuComponent getDanMuComponent() {
        return mDanMuComponent;
    }

    public void setRoomInfo(String roomId, String filmId, String skuId, int roomType, int userType) {
        this.roomId = roomId;
        this.roomType = roomType;
        mDanMuComponent.setRoomInfo(roomId, filmId, skuId, roomType, userType);

        mDanMuHelper = new DanMuHelper(getContext(), mDanMuComponent, roomType, roomId);
        if (null != mDanMuComponent.getDanMuView()) {
            DanMuView view = mDanMuComponent.getDanMuView();
            view.prepare();
            mDanMuHelper.add(view);
        }
    }
}
