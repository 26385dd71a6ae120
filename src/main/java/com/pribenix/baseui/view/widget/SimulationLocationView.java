/*
 * A panel for choosing a simulated location, either by tapping a name from a horizontal two-row
 * grid or by typing latitude and longitude into a manual panel revealed by the "other" button. The
 * tapped name is kept in currentStr and read later by saveLoaction, which writes "lat" and "lng"
 * into shared preferences. Values are stored only when saveLoaction is called, and that call
 * applies the list choice first and the typed coordinates second, so visible, filled-in fields
 * override the list values. Tapping a list item hides the manual panel, which stops the typed
 * values from being saved.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.SimulationLocaionUtils;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.adapter.LocationSelectAdapter;

import java.util.List;

public class SimulationLocationView extends LinearLayout {
    private View rootView;
    private TextView locTv, locOther;
    private RecyclerView locRecycler;
    private LocationSelectAdapter locationSelectAdapter;
    private SimulationLocaionUtils simulationLocaionUtils;
    private EditText locLat, locLng;
    private LinearLayout locOtherLl;
    /**
     * Stays empty until a list item is tapped; while empty, saveLoaction skips the list lookup.
     */
    private String currentStr = "";

    public SimulationLocationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SimulationLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimulationLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context mContext) {
        // Inflated without a parent and then added, so the layout root's own XML layout parameters
        // are not applied and addView gives it this LinearLayout's defaults.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.simulation_location_layout, null);
        locTv = rootView.findViewById(R.id.location_tv);
        locRecycler = rootView.findViewById(R.id.location_recyclerview);
        locOther = rootView.findViewById(R.id.location_other);
        locOtherLl = rootView.findViewById(R.id.location_other_ll);
        locLat = rootView.findViewById(R.id.location_lat);
        locLng = rootView.findViewById(R.id.location_lng);
        addView(rootView);
        setAdapter(mContext);

        locOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped before the manual-entry panel is shown.
                if (DoubleClickUtils.isFastClick()) return;
                locOtherLl.setVisibility(View.VISIBLE);
                locTv.setText("模拟位置 :  其他");
            }
        });

    }

    private void setAdapter(Context mContext) {
        // With span count 2 and horizontal orientation the grid has two rows and scrolls sideways,
        // with items filling column by column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        locRecycler.setLayoutManager(manager);
        simulationLocaionUtils = SimulationLocaionUtils.getIntece();
        // The listener below captures this same list, so a tapped position maps to the name the
        // adapter shows at that position.
        List<String> locationName = simulationLocaionUtils.getLocationName(mContext);
        locationSelectAdapter = new LocationSelectAdapter(locationName);
        locRecycler.setAdapter(locationSelectAdapter);
        locationSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the name so saveLoaction can look up its coordinates later.
                currentStr = locationName.get(position);
                locTv.setText("模拟位置 :  " + currentStr);
                // Choosing from the list closes the manual panel and its keyboard, and with the
                // panel gone getEditViewLocation no longer saves the typed fields.
                if(locOtherLl.getVisibility() == View.VISIBLE){
                    locOtherLl.setVisibility(GONE);
                    InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        systemService.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

    }

    /**
     * Writes the typed text only when the manual panel is visible and both fields are non-empty;
     * if either is blank, neither value is stored.
     */
    private void getEditViewLocation() {
        if (locOtherLl.getVisibility() == View.VISIBLE) {
            String lng = locLng.getText().toString();
            String lat = locLat.getText().toString();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, "lng", lng);
                BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, "lat", lat);
            }
        }
    }

    /**
     * Expects the looked-up array to hold latitude at index 0 and longitude at index 1.
     */
    public void saveLoaction(Context mContext) {
        if (!TextUtils.isEmpty(currentStr)) {
            String[] location = simulationLocaionUtils.getLocation(mContext, currentStr);
            // A component equal to "0" is skipped, so the stored value stays. Example: a lookup of
            // {"0", "116.4"} writes only "lng".
            if (!"0".equals(location[0])) {
                BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, "lat", location[0] + "");
            }
            if (!"0".equals(location[1])) {
                BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, "lng", location[1] + "");
            }
        }
        // Runs after the list values, so typed coordinates in the visible panel replace them.
        getEditViewLocation();
        // Reads both keys back with an empty-string default, so a key never saved logs as blank.
        Log.i("====Location", "lat=" + BaseSharePreferenceUtill.getStringData(mContext, "lat", "") + "," + "lng=" + BaseSharePreferenceUtill.getStringData(mContext, "lng", ""));
    }
}
