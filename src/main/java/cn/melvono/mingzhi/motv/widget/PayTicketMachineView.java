/*
 * Shows a payment ticket summary built from a `PayVerifyBean`. The constructors inflate a layout
 * made of several `VideoHallInputView` rows and keep references to the `tv_content` text view
 * inside each row. `updateView` later writes the order's film name, ticket count, ticket type and
 * a time into those text views. The content views of the theme, owner and film-time rows are
 * hidden once at construction and are never filled.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;

import com.pribenix.videohall.widget.videohall.VideoHallInputView;

public class PayTicketMachineView extends RelativeLayout {


    private VideoHallInputView vhivFilmTime;
    private VideoHallInputView vhivThemeHint;
    private VideoHallInputView vhivOwnerHint;
    private VideoHallInputView vhivFilmName;
    private VideoHallInputView vhivFilmTicketNum;
    private VideoHallInputView vhivFilmUnderLineTime;
    private VideoHallInputView vhivFilmTicketType;
    private LinearLayout llShowTicketNum;

    private TextView subjectView;
    private TextView tvLeftTopHintFilmName;
    private TextView starView;
    private TextView filmNameView;
    private TextView ticketTypeView;
    private TextView ticketNumView;
    private TextView underLineTimeView;


    private Context mContext;
    private TextView tvLeftTopHintTicketType;
    private TextView tvLeftBottomHintTicketType;
    private TextView tvVhivFilmTime;

    private LinearLayout filmTicketNumBg;

    public PayTicketMachineView(Context context) {
        super(context);

        init(context);
    }

    public PayTicketMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PayTicketMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Every constructor funnels here, so the view references exist before any `updateView` call.
     * Each row's inner views share ids such as `tv_content`, so they are looked up on that
     * specific row rather than on this layout; a lookup from `this` would return the first match
     * in the tree.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.pay_machine_ticket_view, this);

        vhivFilmTime = ( VideoHallInputView ) this.findViewById(R.id.vhiv_film_time);
        vhivThemeHint = ( VideoHallInputView ) this.findViewById(R.id.vhiv_theme_hint);
        vhivOwnerHint = ( VideoHallInputView ) this.findViewById(R.id.vhiv_owner_hint);
        vhivFilmName = ( VideoHallInputView ) this.findViewById(R.id.vhiv_film_name);
        vhivFilmTicketNum = ( VideoHallInputView ) this.findViewById(R.id.vhiv_film_ticket_num);
        vhivFilmUnderLineTime = ( VideoHallInputView ) this.findViewById(R.id.vhiv_film_under_line_time);
        vhivFilmTicketType = ( VideoHallInputView ) this.findViewById(R.id.vhiv_film_ticket_type);
        llShowTicketNum = ( LinearLayout ) this.findViewById(R.id.ll_show_ticket_num);

        subjectView = ((TextView) vhivThemeHint.findViewById(R.id.tv_content));
        starView = ((TextView) vhivOwnerHint.findViewById(R.id.tv_content));
        filmNameView = ((TextView) vhivFilmName.findViewById(R.id.tv_content));
        ticketTypeView = ((TextView) vhivFilmTicketType.findViewById(R.id.tv_content));
        ticketNumView = ((TextView) vhivFilmTicketNum.findViewById(R.id.tv_content));
        underLineTimeView = ((TextView) vhivFilmUnderLineTime.findViewById(R.id.tv_content));
        tvVhivFilmTime = ( TextView ) vhivFilmTime.findViewById(R.id.tv_content);
        filmTicketNumBg = (LinearLayout) vhivFilmTicketNum.findViewById(R.id.ll_video_hall_input);

        tvLeftTopHintFilmName = ( TextView ) vhivFilmName.findViewById(R.id.tv_left_top_hint);

        // Only the film-name row gets a custom top-left hint; the other rows keep whatever hint
        // their layout defines.
        tvLeftTopHintFilmName.setText(mContext.getString(R.string.my_movie_name_zh));
        subjectView.setVisibility(GONE);
        starView.setVisibility(GONE);
        tvVhivFilmTime.setVisibility(GONE);
    }

    /**
     * The `roomType` value picks both the ticket-type text and which time is shown. Values "1" and
     * "3" show the start time, and any other value, including null, shows the end time.
     */
    public void updateView(PayVerifyBean payVerify) {
        filmNameView.setText(payVerify.getSpuName());
        // A count of zero or less writes nothing, so the row keeps its previous text, or the
        // layout default on first use.
        if(payVerify.getOrderNumber() > 0){
            ticketNumView.setText(String.format(mContext.getString(R.string.pay_n_ticket),payVerify.getOrderNumber()));
        }
        // `TextUtils.equals` is null-safe, so a missing `roomType` falls through to the last
        // branch instead of throwing.
        if(TextUtils.equals(payVerify.roomType,"1")){
            // For room type "1" the fixed prefix replaces the screen type. With a file language of
            // "English" the row reads "专场/English".
            ticketTypeView.setText("专场/" + payVerify.getFileLanguage());
            underLineTimeView.setText(payVerify.getStartTime());
        }else if(TextUtils.equals(payVerify.roomType,"3")){
            ticketTypeView.setText(payVerify.getScreenType() + "/" + payVerify.getFileLanguage());
            underLineTimeView.setText(payVerify.getStartTime());
        }else {
            // Same type text as room type "3", but the end time is shown instead of the start
            // time.
            ticketTypeView.setText(payVerify.getScreenType() + "/" + payVerify.getFileLanguage());
            underLineTimeView.setText(payVerify.getEndTime());
        }
    }

}
