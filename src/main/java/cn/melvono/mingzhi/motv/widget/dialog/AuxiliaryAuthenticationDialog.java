/*
 * Shows a form where the user enters a name and an ID number. The left button dismisses the
 * dialog. The right button checks that both fields are non-empty, then hands them to a
 * RightBtnListener. Creating the dialog and pressing either button each record an analytics point
 * through PointDataUtils. The confirm point carries the SKU given to setSkuid, so call that method
 * before the user confirms.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;

import java.util.HashMap;

//辅助认证框
public class AuxiliaryAuthenticationDialog extends AppCompatDialog implements View.OnClickListener {
    private Context mContext;
    private View leftBtn, rightBtn;
    private EditText tvUserName;
    private EditText tvIdNo;
    private RightBtnListener mRightBtnListener;
    /**
     * SKU attached to the confirm analytics event. It stays null until setSkuid is called, and the
     * map then stores null under "skuid".
     */
    private String SKUID;

    public AuxiliaryAuthenticationDialog(Context context, RightBtnListener listener) {
        super(context, R.style.show_dialog_animation);
        mContext = context;
        mRightBtnListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentication);
        leftBtn = findViewById(R.id.left_btn);
        rightBtn = findViewById(R.id.right_btn);
        tvUserName = findViewById(R.id.tv_user_name);
        tvIdNo = findViewById(R.id.tv_id_no);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Logs a view point once per dialog instance, because onCreate runs only when the dialog
        // is first created.
        PointDataUtils.getInstance().insertPointDataEntity("dp", "dp.id", "2", "");

    }

    /**
     * Returns this for chaining. It blocks back-key and outside-touch dismissal, so only the left
     * button or the calling code can close the dialog.
     */
    public AuxiliaryAuthenticationDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void setmRightBtnListener(RightBtnListener listener) {
        mRightBtnListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is ignored but still reported to
        // Sensors, as every exit path calls trackViewOnClick.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.left_btn:
                dismiss();
                PointDataUtils.getInstance().insertPointDataEntity("dp", "dp.id.cl", "1", "dp.hp");
                break;
            case R.id.right_btn:
                // With no listener, a right-button press does nothing: no validation and no
                // logging. A valid submit also does not dismiss, so closing the dialog is left to
                // the listener or the caller.
                if (mRightBtnListener != null) {
                    String userName = tvUserName.getText().toString();
                    String idNo = tvIdNo.getText().toString();
                    // The name is checked before the ID, so when both are empty only the name
                    // prompt appears.
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.showToast(mContext, "请输入用户名称");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (TextUtils.isEmpty(idNo)) {
                        ToastUtil.showToast(mContext, "请输入证件号码");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    mRightBtnListener.onClick(userName, idNo);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "dp");
                    hashMap.put("start", "dp.id.cfm");
                    hashMap.put("event", "1");
                    hashMap.put("end", "gy");
                    hashMap.put("skuid", SKUID);
                    PointDataUtils.getInstance().insertPointDataEntity(hashMap);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSkuid(String sKUID) {
        SKUID = sKUID;
    }

    public interface RightBtnListener {
        void onClick(String userName, String idNo);
    }
}
