/*
 * Collects a friend's name and a gender for an invitation. The name field is held to a weighted
 * budget: characters from 0x20 to 'z' count 1 and all others count 2. Going past the budget shows
 * a toast and cuts the text to the longest prefix that fits, keeping the cursor where possible.
 * Two selector rows toggle the gender icons and genderStr. Confirm checks for a non-blank name,
 * passes name and gender to CallShareInputListener and dismisses; cancel just dismisses. Both log
 * an event carrying skuId through PribenixAgent.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;

import java.util.HashMap;

//邀请
public class InputInviterInfoDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Weight budget for the name, in units where a character from 0x20 to 'z' costs 1 and any
     * other costs 2.
     */
    private int filmPremiereSendCommentContentMax = 16;
    /**
     * Number shown in the limit toast: 16 / 2 = 8, the count of two-unit characters that fit.
     */
    private int filmPremiereSendCommentContentMaxHint = filmPremiereSendCommentContentMax / 2;
    private Context mContext;
    private Button btn_shape_dialog_input_info_cancle; //取消
    private Button btn_shape_dialog_input_info_ok;//确定
    private ImageView iv_selector_inviter_info_male;//男选中
    private ImageView iv_selector_inviter_info_female;//女选中
    private View ll_selector_inviter_info_male;//选择男
    private View ll_selector_inviter_info_female;//选择女
    private EditText et_input_inviter_name; //输入好友姓名
    /**
     * Starts as male to match the icon selected in initView, and changes only through the two
     * selector rows.
     */
    private String genderStr = "男士";
    private CallShareInputListener mCallShareInputListener;
    /**
     * Sent with both analytics events. A null argument is stored as-is in the map.
     */
    private String skuId = "";

    public InputInviterInfoDialog(Context context, CallShareInputListener listener, String SKUID) {
        super(context, R.style.show_dialog_animation);
        mContext = context;
        mCallShareInputListener = listener;
        skuId = SKUID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_inviter_info);
        initView();
    }

    private void initView() {
        btn_shape_dialog_input_info_cancle = findViewById(R.id.btn_shape_dialog_input_info_cancle);
        btn_shape_dialog_input_info_ok = findViewById(R.id.btn_shape_dialog_input_info_ok);
        iv_selector_inviter_info_male = findViewById(R.id.iv_selector_inviter_info_male);
        iv_selector_inviter_info_female = findViewById(R.id.iv_selector_inviter_info_female);
        ll_selector_inviter_info_male = findViewById(R.id.ll_selector_inviter_info_male);
        ll_selector_inviter_info_female = findViewById(R.id.ll_selector_inviter_info_female);
        et_input_inviter_name = findViewById(R.id.et_input_inviter_name);
        btn_shape_dialog_input_info_cancle.setOnClickListener(this);
        btn_shape_dialog_input_info_ok.setOnClickListener(this);
        ll_selector_inviter_info_male.setOnClickListener(this);
        ll_selector_inviter_info_female.setOnClickListener(this);
        //默认选择男士
        iv_selector_inviter_info_male.setSelected(true);
        et_input_inviter_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText below, which re-enters this method.
                // The re-entry sees text within budget and changes nothing.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    int length = 0;
                    // Starts at 0 and grows by one for each character whose running weight is
                    // still at most 16. It becomes the end index of the kept prefix. Example: for 17
                    // ASCII letters, the first 16 stay within 16, so the prefix ends at 16 and
                    // keeps 16 letters. For 9 weight-2 characters, the first 8 stay within, so the
                    // prefix ends at 8 and keeps 8 characters, weighing 16.
                    int currentPosition = 0;
                    for (int i = 0; i < s.toString().length(); i++) {
                        char temp = s.charAt(i);
                        // 0x20 to 'z' (0x7A) covers space, digits and both letter cases. '{', '|',
                        // '}', '~', control characters and CJK all cost 2.
                        if (temp >= 0x20 && temp <= 'z') {
                            length += 1;
                        } else {
                            length += 2;
                        }
                        // length only grows, so once it passes 16 currentPosition stops for good,
                        // while length keeps the full weight for the test below.
                        if (length <= filmPremiereSendCommentContentMax) {
                            currentPosition += 1;
                        }
                    }
                    // Always 0, so the kept text is always a prefix.
                    int subStringPosition = 0; //截取的起始位置
                    if (length > filmPremiereSendCommentContentMax) {
                        ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.film_premiere_send_comment_content), filmPremiereSendCommentContentMaxHint));
                        Editable editable = et_input_inviter_name.getText();
                        if (length > filmPremiereSendCommentContentMax) {  //如果超出最大字节数进行处理
                            // The cursor position is read before setText replaces the text, so it
                            // can be restored afterwards.
                            int selEndIndex = Selection.getSelectionEnd(editable);
                            String str = et_input_inviter_name.getText().toString();
                            //截取新字符串
                            String newStr = str.substring(subStringPosition, currentPosition);
                            et_input_inviter_name.setText(newStr);
                            editable = et_input_inviter_name.getText();
                            //新字符串的长度
                            int newLen = editable.length();
                            //旧光标位置超过字符串长度
                            if (selEndIndex > newLen) {
                                selEndIndex = editable.length();
                            }
                            //设置新光标所在的位置
                            Selection.setSelection(editable, selEndIndex);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clicks reach this method through the setOnClickListener calls in initView.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        // A too-fast repeat click is ignored but still reported to Sensors tracking.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // One map per click, filled only by the cancel and confirm branches. The gender rows leave
        // it empty and send nothing.
        HashMap<String, String> hashMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.btn_shape_dialog_input_info_cancle: //取消
                dismiss();

                hashMap.put("type", "sfin");
                hashMap.put("start", "sfin.cancel");
                hashMap.put("event", "2");
                hashMap.put("end", "0");
                hashMap.put("skuid", skuId);
                PribenixAgent.montiorYT().onEvent(hashMap);
                break;
            case R.id.btn_shape_dialog_input_info_ok: //确定
                // With no listener, confirm skips validation and just dismisses and logs.
                if (mCallShareInputListener != null) {
                    // The trimmed check rejects names made only of spaces. The untrimmed text is
                    // what gets passed on.
                    if (TextUtils.isEmpty(et_input_inviter_name.getText().toString()) || TextUtils.isEmpty(et_input_inviter_name.getText().toString().trim())) {
                        ToastUtil.showToast(mContext, "请输入姓名!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String name = et_input_inviter_name.getText().toString();
                    mCallShareInputListener.onClick(name, genderStr);
                }

                // Reached only after a valid name or with no listener. The empty-name return above
                // keeps the dialog open.
                dismiss();

                hashMap.put("type", "sfin");
                hashMap.put("start", "sfin.name");
                hashMap.put("event", "2");
                hashMap.put("end", "0");
                hashMap.put("skuid", skuId);
                PribenixAgent.montiorYT().onEvent(hashMap);
                break;
            // Selecting one gender clears the other, so exactly one icon stays selected.
            case R.id.ll_selector_inviter_info_male: //选男
                iv_selector_inviter_info_male.setSelected(true);
                iv_selector_inviter_info_female.setSelected(false);
                genderStr = "男士";
                break;
            case R.id.ll_selector_inviter_info_female://选女
                iv_selector_inviter_info_female.setSelected(true);
                iv_selector_inviter_info_male.setSelected(false);
                genderStr = "女士";
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CallShareInputListener {
        void onClick(String inputName, String gender);
    }
}
