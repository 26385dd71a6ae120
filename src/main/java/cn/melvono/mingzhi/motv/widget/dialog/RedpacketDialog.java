/*
 * Red-packet dialog with a close icon and a submit button. ButterKnife binds the views in
 * onCreate, so setTitle and setSubmitOnClickListener work only after the dialog has been created.
 * The close icon dismisses the dialog; the submit button does nothing until a listener is
 * supplied.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RedpacketDialog extends AppCompatDialog {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.submit)
    Button mSubmit;

    public RedpacketDialog(Context context) {
        super(context, R.style.show_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redpacket);
        ButterKnife.bind(this);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter. It builds the title from fixed left text
     * at 20dp, the caller's value at 26dp and fixed right text at 20dp. Each span covers its whole
     * piece and is exclusive at both ends, so appending the pieces does not spread one size into
     * the next.
     */
    public void setTitle(String title) {
        SpannableStringBuilder left = new SpannableStringBuilder(getContext().getResources().getString(R.string.repacket_text_left));
        // dip2px is used because this AbsoluteSizeSpan constructor takes pixels; for example, 20dp
        // at density 3 is 60px.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreentUtils.dip2px(getContext(), 20f));
        left.setSpan(absoluteSizeSpan, 0, left.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder center = new SpannableStringBuilder(title);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(ScreentUtils.dip2px(getContext(), 26f));
        center.setSpan(absoluteSizeSpan2, 0, center.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder right = new SpannableStringBuilder(getContext().getResources().getString(R.string.repacket_text_right));
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(ScreentUtils.dip2px(getContext(), 20f));
        right.setSpan(absoluteSizeSpan3, 0, right.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mTitle.setText(left.append(center).append(right));
    }


    public RedpacketDialog setCanNotDismiss() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Only the close view is wired here. A fast repeat click is only tracked; any other click
     * dismisses and is then tracked.
     */
    @OnClick({R.id.close})
    public void onClick(View view) {
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * Returns this so it can be chained after setCanNotDismiss.
     */
    public RedpacketDialog setSubmitOnClickListener(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

}
