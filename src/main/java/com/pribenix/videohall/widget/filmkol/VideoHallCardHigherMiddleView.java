/*
 * Fills a card's middle section from one PlayShowListItemEntity. Construction inflates the layout
 * into this view and caches each input row and the TextViews inside it. updateView reads the
 * entity's show type, then writes film name, owner, ticket count, end time and ticket-type text
 * according to ticketType. It then calls controlVisibleUI and controlTxtUI, which read the stored
 * showType to choose which rows show and whether they are grayed. The subject text and the
 * ticket-count background are set last for every ticketType.
 */
package com.pribenix.videohall.widget.filmkol;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.widget.videohall.VideoHallInputView;

/**
 * 影界榜higer card middle container view
 */
public class VideoHallCardHigherMiddleView extends RelativeLayout {
	/**
	 * Kept for the string, color and resource lookups in the update methods.
	 */
	private Context mContext;
	private VideoHallInputView vhivFilmTime;
	private VideoHallInputView vhivThemeHint;
	private VideoHallInputView vhivOwnerHint;
	private VideoHallInputView vhivFilmName;
	private VideoHallInputView vhivFilmTicketNum;
	private VideoHallInputView vhivFilmUnderLineTime;
	private VideoHallInputView vhivFilmTicketType;
	private VideoHallInputView vhivFilmFriend;
	private TextView subjectView;
	private TextView starView;
	private TextView filmNameView;
	private TextView ticketNumView;
	private TextView underLineTimeView;
	private TextView ticketTypeView;
	private LinearLayout llShowTicketNum;
	private TextView tvVhivFilmTime;
	private LinearLayout filmTicketNumBg;
	private TextView tvLeftTopHintFilmName;
	private TextView tvRightContentFilmName;
	private TextView tvLeftTopHintTime;
	private TextView tvRightContentTime;
	private TextView tvLeftTopHintFriend;
	private TextView tvRightContentFriend;
	/**
	 * Set at the start of updateView and read by controlVisibleUI and controlTxtUI, so both see
	 * the type of the item now being bound.
	 */
	private int showType;
	/**
	 * Appended after unplayableTime, so unplayableTime "T" shows as "T 下映".
	 */
	private final String unplayableTimeHint = " 下映";

	/**
	 * Every constructor ends in init, so the child lookups are done however the view is created.
	 */
	public VideoHallCardHigherMiddleView(Context context) {
		super(context);
		init(context);
	}

	public VideoHallCardHigherMiddleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoHallCardHigherMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Inflation must come before initBaseViews, because the lookups there search the children
		// added here.
		View.inflate(context, R.layout.video_hall_card_highter_middle, this);
		initBaseViews();
	}

	/**
	 * 初始化间控件
	 */
	private void initBaseViews() {
		vhivFilmTime = (VideoHallInputView) findViewById(R.id.vhiv_film_time);
		vhivThemeHint = (VideoHallInputView) findViewById(R.id.vhiv_theme_hint);
		vhivOwnerHint = (VideoHallInputView) findViewById(R.id.vhiv_owner_hint);
		vhivFilmName = (VideoHallInputView) findViewById(R.id.vhiv_film_name);
		vhivFilmTicketNum = (VideoHallInputView) findViewById(R.id.vhiv_film_ticket_num);
		vhivFilmUnderLineTime = (VideoHallInputView) findViewById(R.id.vhiv_film_under_line_time);
		vhivFilmTicketType = (VideoHallInputView) findViewById(R.id.vhiv_film_ticket_type);
		vhivFilmFriend = (VideoHallInputView) findViewById(R.id.vhiv_film_friend);
		llShowTicketNum = (LinearLayout) findViewById(R.id.ll_show_ticket_num);
		// Each row keeps its text in a child with id tv_content. Looking that id up inside each
		// row gives a different TextView per row.
		ticketTypeView = (TextView) vhivFilmTicketType.findViewById(R.id.tv_content);
		subjectView = (TextView) vhivThemeHint.findViewById(R.id.tv_content);
		starView = (TextView) vhivOwnerHint.findViewById(R.id.tv_content);
		filmNameView = (TextView) vhivFilmName.findViewById(R.id.tv_content);
		ticketNumView = (TextView) vhivFilmTicketNum.findViewById(R.id.tv_content);
		underLineTimeView = (TextView) vhivFilmUnderLineTime.findViewById(R.id.tv_content);
		tvVhivFilmTime = (TextView) vhivFilmTime.findViewById(R.id.tv_content);
		filmTicketNumBg = vhivFilmTicketNum.findViewById(R.id.ll_video_hall_input);
		tvLeftTopHintFilmName = (TextView) vhivFilmName.findViewById(R.id.tv_left_top_hint);
		// Same view as filmNameView, since both look up tv_content in the film-name row.
		tvRightContentFilmName = (TextView) vhivFilmName.findViewById(R.id.tv_content);
		tvLeftTopHintTime = (TextView) vhivFilmTime.findViewById(R.id.tv_left_top_hint);
		// Same view as tvVhivFilmTime, so both names write into the time row's content.
		tvRightContentTime = (TextView) vhivFilmTime.findViewById(R.id.tv_content);
		tvLeftTopHintFriend = (TextView) vhivFilmFriend.findViewById(R.id.tv_left_top_hint);
		tvRightContentFriend = (TextView) vhivFilmFriend.findViewById(R.id.tv_content);
		if (isInEditMode()){
		}
	}

	/**
	 * 控制文字设置UI
	 *
	 * @param data
	 */
	private void controlTxtUI(PlayShowListItemEntity data) {
		// Only showType 4 changes colors, graying the labels and contents of the film-name, time
		// and friend rows. Other show types leave the colors the views already have.
		if (showType == 4) {
			tvLeftTopHintFilmName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			tvRightContentFilmName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			tvLeftTopHintTime.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			tvRightContentTime.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			tvLeftTopHintFriend.setTextColor(mContext.getResources().getColor(R.color.color_666666));
			tvRightContentFriend.setTextColor(mContext.getResources().getColor(R.color.color_666666));

		}
	}

	/**
	 * 控制UI展示
	 *
	 * @param data
	 */
	private void controlVisibleUI(PlayShowListItemEntity data) {
		// All five rows start hidden, so a show type other than 0, 1 or 4 shows none of them. The
		// theme, owner and end-time rows are not touched here.
		vhivFilmName.setVisibility(GONE);
		vhivFilmTicketType.setVisibility(GONE);
		llShowTicketNum.setVisibility(GONE);
		vhivFilmFriend.setVisibility(GONE);
		vhivFilmTime.setVisibility(GONE);
		if (showType == 0) {
			vhivFilmName.setVisibility(VISIBLE);
			vhivFilmTicketType.setVisibility(VISIBLE);
			llShowTicketNum.setVisibility(VISIBLE);
			vhivFilmName.setTextLeftTopHint(mContext.getString(R.string.video_hall_film_name));
		} else if (showType == 4) {
			vhivFilmName.setVisibility(VISIBLE);
			// In show type 4, ticketType 2 shows the friend row in place of the time row, so
			// exactly one of the two is visible.
			if (data.ticketType == 2) {
				vhivFilmFriend.setVisibility(VISIBLE);
			} else {
				vhivFilmTime.setVisibility(VISIBLE);
			}
			vhivFilmName.setTextLeftTopHint(mContext.getString(R.string.ticket_film_name_hint));
		} else if (showType == 1) {
			vhivFilmName.setVisibility(VISIBLE);
			vhivFilmTime.setVisibility(VISIBLE);
			vhivFilmName.setTextLeftTopHint(mContext.getString(R.string.video_hall_film_name));
		}
	}

	/**
	 * 更新view
	 *
	 * @param data
	 */
	public void updateView(PlayShowListItemEntity data) {
		// Must be read before controlVisibleUI and controlTxtUI run below, since both branch on
		// showType rather than on ticketType.
		showType = data.getVideoHallShowType();
		//首映礼UI展示
		if (data.ticketType == 3) {
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			// total is passed as a String into the ticket_num_hint format.
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			// activePlayStatus 4 or 10 shows the unplayable time with the 下映 suffix. Any other
			// status shows activeStartTime.
			if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
				underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			} else {
				underLineTimeView.setText(data.activeStartTime);
			}
			// Writes into the time row's content, the same view that the ticketType 2, 8 and 0
			// branches fill from unplayableTime.
			tvRightContentTime.setText(data.getActiveStartTime());
			ticketTypeView.setText(mContext.getString(R.string.video_hall_syl));
			ticketTypeView.setTextColor(getResources().getColor(R.color.white));
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 1 || data.ticketType == 4) {
			//专场/特邀场 UI展示
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
				underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			} else {
				underLineTimeView.setText(data.activeStartTime);
			}
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			tvRightContentTime.setText(data.getActiveStartTime());
			// ticketTypes 4 and 1 share this branch and differ only in the ticket-type label.
			if (data.ticketType == 4) {
				ticketTypeView.setText(mContext.getString(R.string.specially_invite_field));
			} else {
				ticketTypeView.setText(mContext.getString(R.string.video_hall_zc));
			}
			ticketTypeView.setTextColor(getResources().getColor(R.color.white));
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 2) {
			//约场UI展示
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			// Unlike ticketTypes 1, 3 and 4, the end time here uses unplayableTime whatever
			// activePlayStatus is.
			underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			tvVhivFilmTime.setText(data.unplayableTime + unplayableTimeHint);
			// appointStatus 0 shows the fixed not-invited text; any other value shows the friend's
			// nickname. The friend row is visible only in show type 4.
			if (data.getAppointStatus() == 0) {
				tvRightContentFriend.setText("未邀请约看");
			} else {
				tvRightContentFriend.setText(data.getFriendNickName());
			}
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 8) {
			//活动片
			filmNameView.setText(data.filmName);

			// Non-empty parts are joined with "/". Schedule "A", an empty version and resolution
			// "B" give "A/B". If schedule is empty and version is "V", the text is "V".
			StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(data.schedule)) {
				buffer.append(data.schedule);
			}
			if (!TextUtils.isEmpty(data.filmVersion)) {
				if (buffer.length() > 0) {
					buffer.append("/");
				}
				buffer.append(data.filmVersion);
			}
			if (!TextUtils.isEmpty(data.resolution)) {
				if (buffer.length() > 0) {
					buffer.append("/");
				}
				buffer.append(data.resolution);
			}
			ticketTypeView.setText(buffer);
			ticketTypeView.setTextColor(getResources().getColor(R.color.white));
			tvVhivFilmTime.setText(data.unplayableTime + unplayableTimeHint);
			underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 0) {
			//绘满影展
			if (data.getVideoHallShowType() == 4) {
				// Show type 4 joins the name and schedule with a middle dot: film "F" and schedule
				// "S" give "F·S".
				filmNameView.setText(data.filmName + "·" + data.schedule);
			} else {
				filmNameView.setText(data.filmName);
			}

			StringBuffer buffer = new StringBuffer();
			// filmStatus 2 puts 预售 first, so every non-empty part gets a leading slash. Schedule
			// "A", an empty version and resolution "B" give "预售/A/B"; with all three empty the
			// text is just "预售".
			if (data.filmStatus == 2) {
				buffer.append("预售");
				if (!TextUtils.isEmpty(data.schedule)) {
					buffer.append("/");
					buffer.append(data.schedule);
				}
				if (!TextUtils.isEmpty(data.filmVersion)) {
					buffer.append("/");
					buffer.append(data.filmVersion);
				}
				if (!TextUtils.isEmpty(data.resolution)) {
					buffer.append("/");
					buffer.append(data.resolution);
				}

			} else {
				// Any other filmStatus joins the parts as in the ticketType 8 branch, with no
				// leading slash.
				if (!TextUtils.isEmpty(data.schedule)) {
					buffer.append(data.schedule);
				}
				if (!TextUtils.isEmpty(data.filmVersion)) {
					if (buffer.length() > 0) {
						buffer.append("/");
					}
					buffer.append(data.filmVersion);
				}
				if (!TextUtils.isEmpty(data.resolution)) {
					if (buffer.length() > 0) {
						buffer.append("/");
					}
					buffer.append(data.resolution);
				}
			}
			ticketTypeView.setText(buffer);
			ticketTypeView.setTextColor(getResources().getColor(R.color.white));
			underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			tvVhivFilmTime.setText(data.unplayableTime + unplayableTimeHint);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			controlVisibleUI(data);
			controlTxtUI(data);
		} else {
			// Any other ticketType sets only these texts, so ticketTypeView and the time row keep
			// the text they already had.
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			underLineTimeView.setText(data.activeStartTime);
			controlVisibleUI(data);
			controlTxtUI(data);
		}

		// Runs after every branch, so the subject and the ticket-count background are set whatever
		// the ticketType.
		subjectView.setText(data.getSubject());
		filmTicketNumBg.setBackgroundResource(R.drawable.input_ticket_num_bg);
	}
}
