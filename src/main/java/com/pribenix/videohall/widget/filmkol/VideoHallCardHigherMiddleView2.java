/*
 * Fills a card's middle section from one PlayShowListItemEntity, using the same layout but keyed
 * on ticketType alone. Construction inflates the layout and caches the rows and their inner
 * TextViews. updateView writes the name, owner, ticket-count and end-time text for the item's
 * ticketType. controlVisibleUI then picks which rows are shown, and controlTxtUI sets the row
 * labels and, for ticketTypes 1 to 3, the ticket-type text. The subject and the ticket-count
 * background are set last for every ticketType.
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
import com.pribenix.videohall.mvp.ui.adapter.VideoHallAdapter;
import com.pribenix.videohall.widget.videohall.VideoHallInputView;

/**
 * 影界榜higer card middle container view
 */
public class VideoHallCardHigherMiddleView2 extends RelativeLayout {
	private Context mContext;
	private VideoHallInputView vhivFilmTime;
	private VideoHallInputView vhivThemeHint;
	private VideoHallInputView vhivOwnerHint;
	private VideoHallInputView vhivFilmName;
	private VideoHallInputView vhivFilmTicketNum;
	private VideoHallInputView vhivFilmUnderLineTime;
	private VideoHallInputView vhivFilmTicketType;
	private TextView subjectView;
	private TextView starView;
	private TextView filmNameView;
	private TextView ticketNumView;
	private TextView underLineTimeView;
	private TextView ticketTypeView;
	private LinearLayout llShowTicketNum;
	private TextView tvVhivFilmTime;
	private LinearLayout filmTicketNumBg;
	/**
	 * Appended after unplayableTime, so "T" shows as "T 下映".
	 */
	private final String unplayableTimeHint = " 下映";
	private TextView tvLeftTopHintFilmName;
	private TextView tvLeftTopHintTicketType;
	private TextView tvLeftBottomHintTicketType;

	public VideoHallCardHigherMiddleView2(Context context) {
		super(context);
		init(context);
	}

	public VideoHallCardHigherMiddleView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoHallCardHigherMiddleView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Must precede initBaseViews, whose lookups search the children inflated here.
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
		llShowTicketNum = (LinearLayout) findViewById(R.id.ll_show_ticket_num);
		ticketTypeView = (TextView) vhivFilmTicketType.findViewById(R.id.tv_content);
		subjectView = (TextView) vhivThemeHint.findViewById(R.id.tv_content);
		starView = (TextView) vhivOwnerHint.findViewById(R.id.tv_content);
		filmNameView = (TextView) vhivFilmName.findViewById(R.id.tv_content);
		ticketNumView = (TextView) vhivFilmTicketNum.findViewById(R.id.tv_content);
		underLineTimeView = (TextView) vhivFilmUnderLineTime.findViewById(R.id.tv_content);
		tvVhivFilmTime = (TextView) vhivFilmTime.findViewById(R.id.tv_content);
		// Inner container of the ticket-count row; updateView resets its background on each call.
		filmTicketNumBg = vhivFilmTicketNum.findViewById(R.id.ll_video_hall_input);
		// Label views of the ticket-type and film-name rows, rewritten by controlTxtUI for each
		// item.
		tvLeftTopHintTicketType = (TextView) vhivFilmTicketType.findViewById(R.id.tv_left_top_hint);
		tvLeftBottomHintTicketType = (TextView) vhivFilmTicketType.findViewById(R.id.tv_left_bottom_hint);
		tvLeftTopHintFilmName = (TextView) vhivFilmName.findViewById(R.id.tv_left_top_hint);
	}

	/**
	 * 控制文字设置UI
	 *
	 * @param data
	 */
	private void controlTxtUI(PlayShowListItemEntity data) {
		// Color is reset to white first, so only ticketType 3 ends with the color_FF9800 color and
		// no earlier color stays on other types.
		ticketTypeView.setTextColor(mContext.getResources().getColor(R.color.white));
		if (data.ticketType == 3) {
			//首映礼
			ticketTypeView.setText("首映礼");
			ticketTypeView.setTextColor(mContext.getResources().getColor(R.color.color_FF9800));
			// Only ticketTypes 1 to 3 set the owner hint here. Types 0 and 8 hide the owner row,
			// and updateView clears it for the remaining types.
			vhivOwnerHint.setTextLeftTopHint("嘉宾");
			tvLeftTopHintTicketType.setText("票类");
			tvLeftTopHintFilmName.setText("场次");
			tvLeftBottomHintTicketType.setText("TICKET");
		} else if (data.ticketType == 1) {
			//专场
			ticketTypeView.setText("专场");
			vhivOwnerHint.setTextLeftTopHint("咖 ");
			tvLeftTopHintTicketType.setText("票类");
			tvLeftTopHintFilmName.setText("场次");
			tvLeftBottomHintTicketType.setText("TICKET");
		} else if (data.ticketType == 2) {
			//约场
			ticketTypeView.setText("约场");
			vhivOwnerHint.setTextLeftTopHint("场主");
			tvLeftTopHintTicketType.setText("票类");
			tvLeftTopHintFilmName.setText("场次");
			tvLeftBottomHintTicketType.setText("TICKET");
		} else if (data.ticketType == 0 && data.ticketType == 8) {
			//活动片
			tvLeftTopHintTicketType.setText("类型");
			tvLeftBottomHintTicketType.setText("TYPE");
			tvLeftTopHintFilmName.setText("片名");
		} else if (data.ticketType == 0 && data.ticketType == 0) {
			//绘满影展
			tvLeftTopHintTicketType.setText("类型");
			tvLeftBottomHintTicketType.setText("TYPE");
			tvLeftTopHintFilmName.setText("片名");
		} else {
			// Every ticketType other than 1, 2 and 3 ends with the 类型/TYPE and 片名 labels.
			tvLeftTopHintTicketType.setText("类型");
			tvLeftBottomHintTicketType.setText("TYPE");
			tvLeftTopHintFilmName.setText("片名");
		}
	}

	/**
	 * 控制UI展示
	 *
	 * @param data
	 */
	private void controlVisibleUI(PlayShowListItemEntity data) {
		// The theme, owner, ticket-count and time rows are all made visible first, then each case
		// hides some of them. A ticketType not listed leaves all four visible, and the film-name
		// and ticket-type rows are never changed here.
		vhivThemeHint.setVisibility(VISIBLE);
		vhivOwnerHint.setVisibility(View.VISIBLE);
		llShowTicketNum.setVisibility(View.VISIBLE);
		vhivFilmTime.setVisibility(View.VISIBLE);
		if (data.ticketType == 3) {
			//首映礼
			vhivFilmTime.setVisibility(GONE);

		} else if (data.ticketType == 1) {
			vhivFilmTime.setVisibility(GONE);
		} else if (data.ticketType == 2) {
			// For ticketTypes 2 and 8, exactly one of the time row and the ticket-count row stays.
			// A ticket that VideoHallAdapter.isTicketCompeleted reports as completed, or status 3,
			// hides the time row; anything else hides the ticket-count row.
			if (VideoHallAdapter.isTicketCompeleted(data) || data.status == 3) {
				vhivFilmTime.setVisibility(GONE);
			} else {
				llShowTicketNum.setVisibility(GONE);
			}
		} else if (data.ticketType == 8) {
			//活动片
			vhivThemeHint.setVisibility(GONE);
			vhivOwnerHint.setVisibility(View.GONE);
			if (VideoHallAdapter.isTicketCompeleted(data) || data.status == 3) {
				vhivFilmTime.setVisibility(GONE);
			} else {
				llShowTicketNum.setVisibility(GONE);
			}
		} else if (data.ticketType == 0/**绘满影展*/) {
			// Of these four rows, ticketType 0 keeps only the ticket-count row.
			vhivThemeHint.setVisibility(GONE);
			vhivOwnerHint.setVisibility(View.GONE);
			vhivFilmTime.setVisibility(GONE);
		}
	}

	/**
	 * 更新view
	 *
	 * @param data
	 */
	public void updateView(PlayShowListItemEntity data) {
		//首映礼UI展示
		if (data.ticketType == 3) {
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			// total is passed as a String into the ticket_num_hint format.
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			// activePlayStatus 4 or 10 shows unplayableTime with the 下映 suffix; other statuses
			// show activeStartTime.
			if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
				underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			} else {
				underLineTimeView.setText(data.activeStartTime);
			}
			// No ticket-type text is set in this branch; controlTxtUI, called next, supplies it
			// for ticketTypes 1 to 3.
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 1) {
			//专场 UI展示
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			if (data.activePlayStatus == 4 || data.activePlayStatus == 10) {
				underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			} else {
				underLineTimeView.setText(data.activeStartTime);
			}
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 2) {
			//约场UI展示
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			// ticketType 2 always uses unplayableTime for the end time. It also copies it into the
			// time row, which controlVisibleUI shows only for tickets not completed and not in
			// status 3.
			underLineTimeView.setText(data.unplayableTime + unplayableTimeHint);
			tvVhivFilmTime.setText(data.unplayableTime + unplayableTimeHint);
			controlVisibleUI(data);
			controlTxtUI(data);
		} else if (data.ticketType == 8) {
			//活动片
			filmNameView.setText(data.filmName);

			// Non-empty schedule, version and resolution are joined with "/". An empty schedule,
			// version "V" and resolution "R" give "V/R"; if all three are empty the text is empty.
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
			filmNameView.setText(data.filmName);

			StringBuffer buffer = new StringBuffer();
			// filmStatus 2 starts with 预售 and puts a slash before each non-empty part, so version
			// "V" alone gives "预售/V".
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
				// Other statuses join the parts with no leading slash, as in the ticketType 8
				// branch.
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
			starView.setText(data.userName);
			filmNameView.setText(data.filmName);
			ticketNumView.setText(String.format(mContext.getString(R.string.ticket_num_hint), data.total + ""));
			underLineTimeView.setText(data.activeStartTime);
			// Needed because controlTxtUI gives these ticketTypes labels only, not ticket-type or
			// time content, so without clearing, earlier text would remain.
			ticketTypeView.setText("");
			tvVhivFilmTime.setText("");
			vhivOwnerHint.setTextLeftTopHint("");
			controlVisibleUI(data);
			controlTxtUI(data);
		}

		// Runs for every ticketType, after its branch and the two control calls.
		subjectView.setText(data.getSubject());
		filmTicketNumBg.setBackgroundResource(R.drawable.input_ticket_num_bg);

	}
}
