/*
 * Post-payment dialog that asks the user to share a red packet. The constructor keeps the
 * PayVerifyBean. onCreate binds the views and, only when the bean carries share data, fills the
 * texts, registers show and dismiss listeners and copies the share fields into a ShareInfoBean.
 * Tapping the share row passes that bean to ShareUtil, dismisses this dialog and shows it again
 * when the share sheet closes; tapping the close image only dismisses. Each show and each share
 * tap sends a fixed event map to PribenixAgent.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;

import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.listener.ShareDialogOnDismissListener;
import com.pribenix.share.third.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class ShareRedPacketDialog extends AppCompatDialog {

    @BindView(R.id.iv_combined_shape)
    ImageView ivCombinedShape;
    @BindView(R.id.ll_share_friend)
    LinearLayout llShareFriend;
    @BindView(R.id.tv_red_packet_money)
    TextView tv_red_packet_money;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.ll_dialog_share_red)
    LinearLayout ll_dialog_share_red;
    @BindView(R.id.tv_share_red_packet_subtitle)
    TextView tv_share_red_packet_subtitle;

    private PayVerifyBean payVerifyBean;
    private PayVerifyBean.ShareBean shareBean;
    /**
     * Kept because the dismiss listener needs the host activity's window and ShareUtil needs a
     * Context.
     */
    private Context mContext;
    /**
     * Stays null when there was no share data; onClick checks it before sharing.
     */
    private ShareInfoBean mShareInfoBean;

    public ShareRedPacketDialog(Context context, PayVerifyBean payVerifyBean) {
        super(context, R.style.show_dialog_animation);
        this.mContext = context;
        this.payVerifyBean=payVerifyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_red_packet_hint);
        ButterKnife.bind(this);
        // Without share data, the texts keep their layout defaults and no show or dismiss listener
        // is registered.
        if (payVerifyBean!=null&&payVerifyBean.getShare()!=null){
            mShareInfoBean = new ShareInfoBean();
            shareBean = payVerifyBean.getShare();
            initView();
            initShareBean();
        }
    }

    /**
     * Copies the five share fields one-to-one and relies on shareBean having been set just before
     * in onCreate.
     */
    private void initShareBean() {
        mShareInfoBean.setShareContent(shareBean.shareContent);
        mShareInfoBean.setShareResourceUrl(shareBean.shareResourceUrl);
        mShareInfoBean.setShareThumImgUrl(shareBean.shareThumImgUrl);
        mShareInfoBean.setShareTitle(shareBean.shareTitle);
        mShareInfoBean.setShareType(shareBean.shareType);

    }

    private void initView() {
        String bigMain = this.payVerifyBean.getBigMain();
        String rightHit = shareBean.mainTitle;
        tv_red_packet_money.setText(shareBean.mainTitle);
        tv_share_red_packet_subtitle.setText(shareBean.subTitle);
        tv_share.setText(shareBean.shareButton);
        // On dismiss, the host window's alpha is reset to 1, undoing any dimming. If mContext is
        // not an AppCompatActivity, the cast throws and the exception is printed and ignored.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    WindowManager.LayoutParams params = ((AppCompatActivity) mContext).getWindow().getAttributes();
                    params.alpha = 1f;
                    ((AppCompatActivity) mContext).getWindow().setAttributes(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Runs on every show, including the re-show after the share sheet closes, so each one
        // sends an exposure event.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface mainDialog) {
                Map<String, String> exposure = new HashMap<>();
                exposure.put("type", "fin");
                exposure.put("start", "fin");
                exposure.put("event", "2");
                exposure.put("end", "fin.tc");
                PribenixAgent.montiorYT().onEvent(exposure);
            }
        });
    }

    @OnClick({R.id.ll_share_friend, R.id.iv_combined_shape,})
    public void onClick(View view) {
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_share_friend) {
            // The click event is sent before the null check, so it is recorded even when there is
            // nothing to share.
            Map<String, String> exposure = new HashMap<>();
            exposure.put("type", "fin");
            exposure.put("start", "fin.tc");
            exposure.put("event", "1");
            exposure.put("end", "lbhb");
            PribenixAgent.montiorYT().onEvent(exposure);
            if (mShareInfoBean == null) {
                ToastUtil.showToast(getContext(), StringUtils.getString(R.string.share_empty_data));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            //分享
            ShareUtil.getInstance().commonToShare(mContext, mShareInfoBean, new ShareDialogOnDismissListener() {
                @Override
                public void onDismiss() {
                    show();
                }
            });
            dismiss();
        } else if (id == R.id.iv_combined_shape) {
            // The close image only dismisses the dialog, which triggers the alpha reset registered
            // in initView.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
