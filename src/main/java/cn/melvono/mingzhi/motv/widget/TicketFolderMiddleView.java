/*
 * Fills the middle section of a ticket folder card. init inflates a fixed layout, finds seven
 * VideoHallInputView rows and keeps the tv_content TextView of each. updateView then copies one
 * ticket item's film name, schedule, ticket count and unplayable text into four of those views.
 * Every constructor runs init, and updateView depends on the view references init sets. The theme,
 * owner and showing-time texts are hidden during setup, and updateView does not write to them.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;

import com.pribenix.videohall.widget.videohall.VideoHallInputView;

public class TicketFolderMiddleView extends RelativeLayout {
    /**
     * Kept so updateView can read the my_n_ticket string resource.
     */
    private Context mContext;
    /**
     * 放映时间
     */
    private VideoHallInputView vhivFilmTime;
    /**
     * 主题
     */
    private VideoHallInputView vhivThemeHint;
    private VideoHallInputView vhivOwnerHint;
    private TextView subjectView;
    private TextView starView;
    private TextView tvVhivFilmTime;
    /**
     * 影片名
     */
    private VideoHallInputView vhivFilmName;
    /**
     * 放映场次
     */
    private VideoHallInputView vhivFilmTicketType;
    private VideoHallInputView vhivFilmTicketNum;
    /**
     * 失效时间
     */
    private VideoHallInputView vhivFilmUnderLineTime;
    private LinearLayout llShowTicketNum;
    private TextView filmNameView;
    private TextView ticketTypeView;
    private TextView ticketNumView;
    private TextView underLineTimeView;
    private LinearLayout filmTicketNumBg;
    private TextView tvLeftTopHintTicketType;//VideoHallInputView左侧提示文本
    private TextView tvLeftBottomHintTicketType;//VideoHallInputView左侧提示文本


    public TicketFolderMiddleView(Context context) {
        super(context);
        init(context);
    }

    public TicketFolderMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TicketFolderMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.ticket_folder_card_highter_middle, this);
        vhivFilmTime = (VideoHallInputView) findViewById(R.id.vhiv_film_time);
        vhivThemeHint = (VideoHallInputView) findViewById(R.id.vhiv_theme_hint);
        vhivOwnerHint = (VideoHallInputView) findViewById(R.id.vhiv_owner_hint);
        vhivFilmName = (VideoHallInputView) findViewById(R.id.vhiv_film_name);
        vhivFilmTicketNum = (VideoHallInputView) findViewById(R.id.vhiv_film_ticket_num);
        vhivFilmUnderLineTime = (VideoHallInputView) findViewById(R.id.vhiv_film_under_line_time);
        vhivFilmTicketType = (VideoHallInputView) findViewById(R.id.vhiv_film_ticket_type);
        llShowTicketNum = (LinearLayout) findViewById(R.id.ll_show_ticket_num);

        // The content text of every row has the same id, tv_content, so each one is looked up
        // inside its own row; a lookup on this layout would find only one of them.
        subjectView = vhivThemeHint.findViewById(R.id.tv_content);
        starView = vhivOwnerHint.findViewById(R.id.tv_content);
        filmNameView = vhivFilmName.findViewById(R.id.tv_content);
        ticketTypeView = vhivFilmTicketType.findViewById(R.id.tv_content);
        ticketNumView = vhivFilmTicketNum.findViewById(R.id.tv_content);
        underLineTimeView = vhivFilmUnderLineTime.findViewById(R.id.tv_content);
        tvVhivFilmTime = vhivFilmTime.findViewById(R.id.tv_content);
        // Container of the ticket-count row, found by its ll_video_hall_input id.
        filmTicketNumBg = vhivFilmTicketNum.findViewById(R.id.ll_video_hall_input);
        // Hidden at setup; updateView never fills these three.
        subjectView.setVisibility(GONE);
        starView.setVisibility(GONE);
        tvVhivFilmTime.setVisibility(GONE);
    }

    /**
     * itemBean is dereferenced without a check, so it must be non-null. Each call replaces all
     * four texts, so the last item passed in is what shows.
     */
    public void updateView(TicketFolderBean.ItemBean itemBean) {
        filmNameView.setText(itemBean.getFilmName());
        ticketTypeView.setText(itemBean.getSchedule());
        // getTotal() is the single argument for the placeholder in the my_n_ticket pattern,
        // formatted with the default locale.
        ticketNumView.setText(String.format(mContext.getString(R.string.my_n_ticket), itemBean.getTotal()));
        underLineTimeView.setText(itemBean.getUnplayableContent());
    }
}
