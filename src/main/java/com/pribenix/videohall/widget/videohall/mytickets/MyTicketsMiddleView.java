/*
 * Builds one ticket card's middle section and fills it from either a `TicketBean` or a
 * `PlayShowListItemEntity`. `init` inflates `my_ticket_middle`, finds each row and styles its
 * hint, title and content text once. The update methods then only set text, images, visibility and
 * the ticket-count background. `updateActiveView` runs `updateView(entity)` first and then may
 * reveal the star row. `updateUnableView` hides the type, count and naming rows, and none of the
 * other methods set the type or count rows back to visible, so those hidden states last for the
 * life of the view.
 */
package com.pribenix.videohall.widget.videohall.mytickets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.widget.videohall.TicketFolderImageTextView;
import com.pribenix.videohall.widget.videohall.VideoHallInputView;

import java.util.ArrayList;
import java.util.List;

public class MyTicketsMiddleView extends RelativeLayout {

    private Context mContext;


    private VideoHallInputView vhivFilmName;
    /**
     * Public, unlike the other content views, so code outside this class can reach the film-name
     * text directly.
     */
    public TextView filmNameView;
    private VideoHallInputView vhivFilmTicketNum;
    private TextView ticketNumView;
    private VideoHallInputView vhivFilmUnderLineTime;
    private VideoHallInputView vhivFilmTicketType;
    private TextView underLineTimeView;
    private TicketFolderImageTextView namingView;
    private TicketFolderImageTextView starView;
    private TextView tvStarTitle;
    private TextView ticketTypeView;
    private TextView tvNaming;
    private TextView tvStar;

    public MyTicketsMiddleView(Context context) {
        super(context);
        init(context);
    }

    public MyTicketsMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTicketsMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so all fields are set before any update method can run. The
     * rows share the child ids `tv_content`, `tv_left_top_hint` and `tv_title`, so each child is
     * looked up on its own wrapper rather than on this view; a lookup on this view would return
     * the first match only.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.my_ticket_middle, this);
        vhivFilmName = findViewById(R.id.vhiv_film_name);
        vhivFilmTicketNum = findViewById(R.id.vhiv_film_ticket_num);
        vhivFilmUnderLineTime = findViewById(R.id.vhiv_film_under_line_time);
        vhivFilmTicketType = findViewById(R.id.vhiv_film_ticket_type);
        namingView = findViewById(R.id.tfit_film_naming);
        starView = findViewById(R.id.tfit_film_star);
        // The count row starts on `ticket_num_bg` while the others use `ticket_name_bg`; the
        // update methods later switch the count row between the two, depending on whether the
        // naming row is shown.
        vhivFilmName.setBg(R.drawable.ticket_name_bg);
        vhivFilmUnderLineTime.setBg(R.drawable.ticket_name_bg);
        vhivFilmTicketType.setBg(R.drawable.ticket_name_bg);
        vhivFilmTicketNum.setBg(R.drawable.ticket_num_bg);
        starView.setBg(R.drawable.ticket_name_bg);
        filmNameView = vhivFilmName.findViewById(R.id.tv_content);
        ticketTypeView = vhivFilmTicketType.findViewById(R.id.tv_content);
        ticketNumView = vhivFilmTicketNum.findViewById(R.id.tv_content);
        underLineTimeView = vhivFilmUnderLineTime.findViewById(R.id.tv_content);
        tvNaming = namingView.findViewById(R.id.tv_content);
        tvStar = starView.findViewById(R.id.tv_content);
        TextView vhivFilmNameLeftTopHint = vhivFilmName.findViewById(R.id.tv_left_top_hint);
        TextView vhivFilmTicketTypeLeftTopHint = vhivFilmTicketType.findViewById(R.id.tv_left_top_hint);
        TextView vhivFilmTicketNumLeftTopHint = vhivFilmTicketNum.findViewById(R.id.tv_left_top_hint);
        TextView vhivFilmUnderLineTimeLeftTopHint = vhivFilmUnderLineTime.findViewById(R.id.tv_left_top_hint);
        TextView tvNamingTitle = namingView.findViewById(R.id.tv_title);
        // Kept as a field because its text depends on the ticket type and is set later in
        // `updateActiveView`; the naming title is fixed here instead.
        tvStarTitle = starView.findViewById(R.id.tv_title);
        vhivFilmNameLeftTopHint.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        // `setTextSize` with a plain number is in sp, so hints are 12sp and the film name is 16sp.
        vhivFilmNameLeftTopHint.setTextSize(12);
        vhivFilmNameLeftTopHint.setText(R.string.my_movie_name_zh);
        filmNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_E8BF8F));
        filmNameView.setTextSize(16f);
        vhivFilmTicketTypeLeftTopHint.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        vhivFilmTicketTypeLeftTopHint.setTextSize(12);
        vhivFilmTicketTypeLeftTopHint.setText(R.string.video_hall_type);
        ticketTypeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e0e0e0));
        ticketTypeView.setTextSize(12f);
        vhivFilmTicketNumLeftTopHint.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        vhivFilmTicketNumLeftTopHint.setTextSize(12);
        vhivFilmTicketNumLeftTopHint.setText(R.string.ticket_film_ticket_num_hint);
        ticketNumView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e0e0e0));
        ticketNumView.setTextSize(12f);
        vhivFilmUnderLineTimeLeftTopHint.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        vhivFilmUnderLineTimeLeftTopHint.setTextSize(12);
        vhivFilmUnderLineTimeLeftTopHint.setText(R.string.my_time_zh);
        underLineTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_e0e0e0));
        underLineTimeView.setTextSize(12f);
        tvNamingTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        tvNamingTitle.setTextSize(12f);
        tvNamingTitle.setText(R.string.ticket_type_naming);
        tvNaming.setTextColor(ContextCompat.getColor(mContext, R.color.color_e0e0e0));
        tvNaming.setTextSize(12f);
        tvStarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        tvStarTitle.setTextSize(12f);
        tvStar.setTextColor(ContextCompat.getColor(mContext, R.color.color_e0e0e0));
        tvStar.setTextSize(12f);
    }

    /**
     * `getSkuInfo()` must not be null, since every line below dereferences it. The type line joins
     * the non-empty schedule, language and resolution with "/". A slash is added only when the
     * buffer already holds text, so schedule "A", an empty language and resolution "B" give "A/B".
     * If all three are empty, the text is empty.
     */
    public void updateView(TicketBean ticketBean) {
        filmNameView.setText(ticketBean.getSkuInfo().getFilmName());
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(ticketBean.getSkuInfo().getSchedule())) {
            buffer.append(ticketBean.getSkuInfo().getSchedule());
        }
        if (!TextUtils.isEmpty(ticketBean.getSkuInfo().getFilmLanguage())) {
            if (buffer.length() > 0) {
                buffer.append("/");
            }
            buffer.append(ticketBean.getSkuInfo().getFilmLanguage());
        }
        if (!TextUtils.isEmpty(ticketBean.getSkuInfo().getResolution())) {
            if (buffer.length() > 0) {
                buffer.append("/");
            }
            buffer.append(ticketBean.getSkuInfo().getResolution());
        }
        ticketTypeView.setText(buffer);
        // The total is shown with the counter suffix "张", for example 3 becomes "3张".
        ticketNumView.setText(ticketBean.getTotalNum() + "张");
        underLineTimeView.setText(ticketBean.getDisplayTime());
        // The presence of `adInfo` alone decides the naming row. When it is shown, the count row
        // takes `ticket_num_bg`; when it is hidden, it takes `ticket_name_bg`. The star row is not
        // touched here.
        if (ticketBean.adInfo != null) {
            tvNaming.setText(ticketBean.adInfo.adName);
            namingView.setImage(ticketBean.adInfo.adImage);
            namingView.setVisibility(VISIBLE);
            vhivFilmTicketNum.setBg(R.drawable.ticket_num_bg);
        } else {

            namingView.setVisibility(GONE);
            vhivFilmTicketNum.setBg(R.drawable.ticket_name_bg);
        }
    }

    /**
     * Same layout as the `TicketBean` version, but the middle part of the type line is the film
     * version rather than the language. The star row is always hidden here, and `updateActiveView`
     * may reveal it afterwards.
     */
    public void updateView(PlayShowListItemEntity entity) {
        filmNameView.setText(entity.getFilmName());
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getSchedule())) {
            buffer.append(entity.getSchedule());
        }
        if (!TextUtils.isEmpty(entity.getFilmVersion())) {
            if (buffer.length() > 0) {
                buffer.append("/");
            }
            buffer.append(entity.getFilmVersion());
        }
        if (!TextUtils.isEmpty(entity.getResolution())) {
            if (buffer.length() > 0) {
                buffer.append("/");
            }
            buffer.append(entity.getResolution());
        }
        ticketTypeView.setText(buffer);
        ticketNumView.setText(entity.getTotal() + "张");
        underLineTimeView.setText(entity.getDisplayTime());
        starView.setVisibility(GONE);
        // The image is set only when non-empty, but the row's visibility follows `adName`. With an
        // image and no name the row stays hidden; with a name and no image, whatever image the
        // view held before remains.
        if (!TextUtils.isEmpty(entity.adImage)) {
            namingView.setImage(entity.adImage);
        }
        if (!TextUtils.isEmpty(entity.adName)) {
            tvNaming.setText(entity.adName);
            namingView.setVisibility(VISIBLE);
            vhivFilmTicketNum.setBg(R.drawable.ticket_num_bg);
        } else {
            namingView.setVisibility(GONE);
            vhivFilmTicketNum.setBg(R.drawable.ticket_name_bg);
        }
    }

    /**
     * Ticket type 6 titles the star row with the guests string and type 7 with the KOL string. Any
     * other type leaves it hidden, as `updateView` set it.
     */
    public void updateActiveView(PlayShowListItemEntity entity) {
        updateView(entity);
        if (entity.getTicketType() == 6) {
            tvStarTitle.setText(R.string.guests);
            starView.setVisibility(VISIBLE);
        } else if (entity.getTicketType() == 7) {
            tvStarTitle.setText(R.string.ticket_type_kol);
            starView.setVisibility(VISIBLE);
        }
        // With a null or empty guest list, `tvStar` and the cover images keep what they held
        // before.
        if (entity.getGuestList() != null && entity.getGuestList().size() > 0) {
            String starName = "";
            List<String> lettersList = new ArrayList<>();
            for (int i = 0; i < entity.getGuestList().size(); i++) {
                lettersList.add((entity.getGuestList().get(i)).getUserImage());
                // Only the last name goes without a trailing "/", so guests A, B and C give
                // "A/B/C".
                if (i == (entity.getGuestList().size() - 1)) {
                    starName = starName + (entity.getGuestList().get(i)).getUserName();
                } else {
                    starName = starName + (entity.getGuestList().get(i)).getUserName() + "/";
                }
            }
            starView.setCoverView(entity.getGuestList());
            tvStar.setText(starName);
        }
    }

    /**
     * Shows the unplayable time in place of the display time and hides the type, count and naming
     * rows. The star row keeps its visibility from any earlier call.
     */
    public void updateUnableView(PlayShowListItemEntity entity) {
        filmNameView.setText(entity.getFilmName());
        underLineTimeView.setText(entity.getUnplayableTime());
        vhivFilmTicketType.setVisibility(GONE);
        vhivFilmTicketNum.setVisibility(GONE);
        namingView.setVisibility(GONE);
    }
}
