/*
 * Card for one film-opening entry in a list, inflated from a layout whose child views are looked
 * up once in init. updateView casts the item to FilmOpeningBean and restyles the card by status. A
 * finished card shows the end marker and white text and allows swiping. Any other status shows
 * text in the EFCC78 colour and disables swiping. Text fields are set only when the bean value is
 * non-empty, so a reused card keeps its earlier text where a value is empty. Avatars load through
 * Glide and the film image through ImageLoadProxy.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.FilmOpeningBean;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.roundimage.VideoHallCircleImageView;
import com.pribenix.baseui.view.utils.TextUtilsImpl;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;

import java.util.List;

public class FilmKolCardView extends RelativeLayout {
    private TextView tvNickName;
    private TextView tvKolTheme;
    private TextView tvFilmName;
    private TextView tvFilmStartProcess;
    private Context mContext;
    private FilmOpeningBean mFilmOpeningBean;
    private ImageView ivFilmEnd;
    private View viewFilmEnd;
    private LinearLayout llDeleteCard;
    private TextView tvFilmTimeHint;
    private ImageView ivTimeAxisPoint;
    /**
     * Values of FilmOpeningBean.status. Only FILM_STARTING and FILM_FINISH change the card's look;
     * the other values fall into the not-finished branch.
     */
    public static final long FILM_NO_START = 0L;//未开始
    public static final long FILM_STARTING = 1L;//正在开始
    public static final long FILM_PAUSE = 2L;//暂停
    public static final long FILM_FINISH = 3L;//结束

    private LinearLayout llTvFilmStutsContent;
    private View rlFilmInfoContent;
    private PileLayout pileLayout;
    private ImageView ivPersonHeadBg;
    private ImageView ivFilmBg;
    private TextView tvUserSignature;
    private TextView tvPersonNum;
    /**
     * Upper bound on avatars inflated into the pile, so a list of 10 yields 6 items.
     */
    public static final long MAX_NUM = 6L;

    private View lineTopLine;


    public FilmKolCardView(Context context) {
        this(context, null);
    }

    public FilmKolCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmKolCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Swipe container; swiping is enabled only for finished films.
     */
    private SwipeMenuLayout mSwipeMenuLayout;

    private void init(Context context) {
        mContext = context;
        // attachToRoot true makes the layout's views children of this card, so the findViewById
        // calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.film_kol_item, this, true);
        ivFilmEnd = findViewById(R.id.iv_film_end);
        viewFilmEnd = findViewById(R.id.view_film_end);
        llDeleteCard = findViewById(R.id.ll_delete_card);
        ivTimeAxisPoint = findViewById(R.id.iv_time_axis_point);
        tvFilmTimeHint = findViewById(R.id.tv_film_time_hint);
        tvFilmName = findViewById(R.id.tv_film_name);
        llTvFilmStutsContent = findViewById(R.id.ll_tv_film_stuts_content);
        tvFilmStartProcess = findViewById(R.id.tv_film_start_process);
        pileLayout = findViewById(R.id.pile_layout);
        tvPersonNum = (TextView) findViewById(R.id.tv_person_num);
        ivPersonHeadBg = (ImageView) findViewById(R.id.iv_person_head_bg);
        ivFilmBg = (ImageView) findViewById(R.id.iv_film_bg);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        lineTopLine = findViewById(R.id.line_top_line);
        rlFilmInfoContent = findViewById(R.id.rl_film_info_content);
        tvKolTheme = findViewById(R.id.tv_kol_theme);
        mSwipeMenuLayout = findViewById(R.id.sil_container);
        tvUserSignature = (TextView) findViewById(R.id.tv_user_signature);

    }

    private int position;

    public void updateView(MultiItemEntity data, int position) {
        // The cast throws ClassCastException for any other MultiItemEntity type. A null item
        // returns before any view changes, leaving the previous content shown.
        mFilmOpeningBean = (FilmOpeningBean) data;
        this.position = position;
        if (mFilmOpeningBean == null) {
            return;
        }
        // Only the card at position 0 hides the top line.
        if (position == 0) {
            lineTopLine.setVisibility(GONE);
        } else {
            lineTopLine.setVisibility(VISIBLE);
        }

        // status is a long and is compared against the long constants above.
        if (mFilmOpeningBean.status == FILM_FINISH) {//结束
            ivFilmEnd.setVisibility(View.VISIBLE);
            viewFilmEnd.setVisibility(View.VISIBLE);
            ivTimeAxisPoint.setBackgroundResource(R.drawable.end_time_axis_point);

            tvFilmTimeHint.setTextColor(mContext.getResources().getColor(R.color.white));
            tvFilmName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvFilmStartProcess.setTextColor(mContext.getResources().getColor(R.color.white));
            mSwipeMenuLayout.setSwipeEnable(true);

        } else {//未结束
            ivFilmEnd.setVisibility(View.INVISIBLE);
            viewFilmEnd.setVisibility(View.INVISIBLE);
            ivTimeAxisPoint.setBackgroundResource(R.drawable.not_end_time_axis_point);
            mSwipeMenuLayout.setSwipeEnable(false);

            tvFilmTimeHint.setTextColor(mContext.getResources().getColor(R.color.color_EFCC78));
            tvFilmName.setTextColor(mContext.getResources().getColor(R.color.color_EFCC78));
            tvFilmStartProcess.setTextColor(mContext.getResources().getColor(R.color.color_EFCC78));
        }
        // Skipping empty values keeps the earlier text in a recycled card when the bean has none.
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.name)) {
            tvKolTheme.setText(mFilmOpeningBean.name);
        }
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.beginTime)) {
            tvFilmTimeHint.setText(mFilmOpeningBean.beginTime);
        }
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.filmName)) {
            tvFilmName.setText(mFilmOpeningBean.filmName);
        }
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.showTime)) {
            // Example: showTime "00:20" shows 已开始：00:20.
            tvFilmStartProcess.setText("已开始：" + mFilmOpeningBean.showTime);
        }
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.nickName)) {
            tvNickName.setText(mFilmOpeningBean.nickName);
        }
        if (!TextUtilsImpl.isEmpty(mFilmOpeningBean.userSignature)) {
            tvUserSignature.setText(mFilmOpeningBean.userSignature);
        }
        // The progress text and its container show only while starting; paused, not-started and
        // finished cards hide both.
        if (mFilmOpeningBean.status == FILM_STARTING) {//正在开始
            llTvFilmStutsContent.setVisibility(View.VISIBLE);
            tvFilmStartProcess.setVisibility(View.VISIBLE);

        } else {
            tvFilmStartProcess.setVisibility(View.GONE);
            llTvFilmStutsContent.setVisibility(View.GONE);

        }

        List<String> userAvatarList = mFilmOpeningBean.userAvatarList;
        if (userAvatarList != null) {
            // Cleared first so a recycled card does not accumulate avatars; a null list leaves the
            // earlier avatars in place.
            pileLayout.removeAllViews();
            // i is compared with the long MAX_NUM, capping the pile at 6 items.
            for (int i = 0; i < userAvatarList.size() && i < MAX_NUM; i++) {
                if (mContext != null) {
                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_praise, pileLayout, false);
                    VideoHallCircleImageView headImg = item.findViewById(R.id.civ_head_bg);
                    String imgUrl = userAvatarList.get(i);
                    // Glide.with on a View binds the request to that view's host Activity or
                    // Fragment lifecycle.
                    Glide.with(this)
                            .load(imgUrl)
                            .into(headImg);
                    pileLayout.addView(item);
                }


            }
        }

        Glide.with(this)
                .load(mFilmOpeningBean.userAvatar)
                .into(ivPersonHeadBg);

        ImageLoadProxy.into(mContext, mFilmOpeningBean.filmImg, mContext.getResources().getDrawable(R.color.cache_card_F0F0F0), ivFilmBg);
        // Example: onlineNum 12 shows 12人.
        tvPersonNum.setText(mFilmOpeningBean.onlineNum + "人");
        // The avatar pile is hidden and the online count is shown in its place, whatever the
        // avatar list held.
        pileLayout.setVisibility(GONE);
        tvPersonNum.setVisibility(VISIBLE);

    }
}
