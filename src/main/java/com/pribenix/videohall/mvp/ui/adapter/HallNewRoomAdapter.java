/*
 * Binds a RecyclerView list that mixes four row kinds: a my-tickets header, a section title with
 * two clickable child views, and two room card layouts built from LargeHallBean.RoomBean. Room
 * beans hold live state. refreshTime advances each bean's countdown, play progress and status in
 * place. refreshTimeView then redraws the time, state and cover text of the visible rows, and
 * refreshUserlist nudges each visible row's horizontal user strip by a few pixels. These refresh
 * methods share a LinearLayoutManager cached from the attached RecyclerView, and ticket clicks
 * reach the listener set through setMyTicketsItemClick.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.coverview.CoverView;
import com.pribenix.baseui.view.widget.MarqueeRecyclerView;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.chatinput.emoji.IDHelper;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.bean.StarRoom;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.widget.videohall.mytickets.LargeHallMyTicketsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 影电大厅 房间列表
 */
public class HallNewRoomAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * View type ids passed to addItemType in the constructor. A MultipleItem's type must be one of
     * these to get a layout, and convert switches on the same values.
     */
    public static final int TYPE_ROOM_TICKET = 0;
    public static final int TYPE_ROOM_TITLE = 1;
    public static final int TYPE_ROOM_ITEM1 = 2;
    public static final int TYPE_ROOM_ITEM2 = 3;
    /**
     * Cached on first use by refreshUserlist or refreshTimeView from the attached RecyclerView.
     * The cast assumes that list uses a LinearLayoutManager, and both methods need the adapter to
     * be attached before they run.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Read when a ticket is clicked, not when the row is bound, so it may be set or replaced after
     * binding. While it is null, ticket clicks are dropped.
     */
    TopMyTicketsClick topMyTicketsClick;

    /**
     * Registers one layout per view type. The list passed in becomes the adapter's data, and the
     * refresh methods later change its room beans in place.
     */
    public HallNewRoomAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(TYPE_ROOM_TICKET, R.layout.large_hall_header_my_tickets_layout);
        addItemType(TYPE_ROOM_TITLE, R.layout.hall_item_recomroom_title);
        addItemType(TYPE_ROOM_ITEM1, R.layout.hall_item_recomroom1);
        addItemType(TYPE_ROOM_ITEM2, R.layout.hall_item_recomroom2);
    }


    /**
     * Fills one row by its view type. Each branch first checks the type of item.data, so a row
     * whose data has an unexpected type keeps what a previous bind set. Rows are recycled, so most
     * views are set on both the filled and the empty path to keep a recycled row from showing
     * another room's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case TYPE_ROOM_TICKET:
                if (item.data instanceof LargeHallBean.MyTicketInfo) {
                    LargeHallBean.MyTicketInfo data = (LargeHallBean.MyTicketInfo) item.data;
                    LargeHallMyTicketsView myTicketsView = helper.getView(R.id.mytickets_view);
                    // A new listener is set on each bind. It forwards the clicked TicketBean to
                    // topMyTicketsClick and checks that field for null at click time.
                    myTicketsView.setOnItemClickListener(new LargeHallMyTicketsView.ItemCLickListener() {
                        @Override
                        public void OnClick(TicketBean data) {
                            if (topMyTicketsClick != null) {
                                topMyTicketsClick.OnClick(data);
                            }
                        }
                    });
                    myTicketsView.setData(mContext, data);
                }
                break;
            case TYPE_ROOM_TITLE:
                if (item.data instanceof String) {
                    String data = (String) item.data;
                    helper.setText(R.id.title, data);
                    // Registers both child views for the adapter's item-child click callback. The
                    // title row has no other click handling here.
                    helper.addOnClickListener(R.id.his);
                    helper.addOnClickListener(R.id.cons);
                }
                break;
            // First room layout. It holds the hall header, activities, room and film names, the
            // cover image and the time label, but no user card or user strip.
            case TYPE_ROOM_ITEM1:
                if (item.data instanceof LargeHallBean.RoomBean) {
                    LargeHallBean.RoomBean data = (LargeHallBean.RoomBean) item.data;
                    View hall_layout = helper.getView(R.id.hall_layout);
                    ImageView halllogo = helper.getView(R.id.halllogo);
                    TextView hallname = helper.getView(R.id.hallname);
                    LinearLayout activitylist = helper.getView(R.id.activitylist);
                    TextView roomname = helper.getView(R.id.roomname);
                    TextView filmname = helper.getView(R.id.filmname);
                    ImageView coverimg = helper.getView(R.id.coverimg);
                    RelativeLayout videolayout = helper.getView(R.id.videolayout);
                    TextView roomTime = helper.getView(R.id.roomtime);
                    TextView roomenter = helper.getView(R.id.roomenter);
                    // addActivityItem appends entries and never replaces them. The old row's
                    // entries must be removed first, or a recycled row would keep growing.
                    activitylist.removeAllViews();
                    // The whole hall header is hidden when there is no logo URL, even if a hall
                    // name is set.
                    if (!TextUtils.isEmpty(data.getHallLogoUrl())) {
                        ImageLoadProxy.into(mContext, data.getHallLogoUrl(), null, halllogo);
                        hall_layout.setVisibility(View.VISIBLE);
                    } else {
                        hall_layout.setVisibility(View.GONE);
                    }
                    // An empty name clears the text. The same applies to
                    // room and film names below.
                    if (!TextUtils.isEmpty(data.getHallName())) {
                        hallname.setText(data.getHallName());
                    } else {
                        hallname.setText("");
                    }
                    // addActivityItem keeps at most four children, so only the first four
                    // activities show.
                    if (!CollectionsUtils.isEmpty(data.getActivities())) {
                        for (StarRoom.ActivityInfo info : data.getActivities()) {
                            addActivityItem(activitylist, info);
                        }
                    }

                    if (!TextUtils.isEmpty(data.getRoomName())) {
                        roomname.setText(data.getRoomName());
                    } else {
                        roomname.setText("");
                    }
                    if (!TextUtils.isEmpty(data.getFilmName())) {
                        // Names longer than seven characters are cut to seven plus an ellipsis and
                        // then wrapped in book-title brackets. A ten-character name ABCDEFGHIJ
                        // becomes 《ABCDEFG...》, while a seven-character name is shown whole.
                        String fm = data.getFilmName().length() > 7 ? data.getFilmName().substring(0, 7) + "..." : data.getFilmName();
                        filmname.setText("《" + fm + "》");
                    } else {
                        filmname.setText("");
                    }
                    // Unlike the hall logo, which passes no default, the cover gets room_cover_def
                    // as its default drawable argument.
                    ImageLoadProxy.into(mContext,
                            data.getVideoCoverUrl(),
                            mContext.getResources().getDrawable(R.drawable.room_cover_def),
                            coverimg);

                    // Clears this row's video container so that no view from a previous bind stays
                    // in it.
                    videolayout.removeAllViews();
                    setTime(roomTime, data);

                    // Stores the bean on the enter view's tag, so the child-click handler can read
                    // which room was tapped from the view itself.
                    helper.setTag(R.id.roomenter, data);
                    helper.addOnClickListener(R.id.roomenter);

                }
                break;
            // Second room layout. It repeats the hall, activity, room and film fields of the
            // first, then adds the user card, the cover images, the scrolling user strip and the
            // room state views.
            case TYPE_ROOM_ITEM2:
                if (item.data instanceof LargeHallBean.RoomBean) {
                    LargeHallBean.RoomBean data = (LargeHallBean.RoomBean) item.data;
                    View hall_layout = helper.getView(R.id.hall_layout);
                    ImageView halllogo = helper.getView(R.id.halllogo);
                    TextView hallname = helper.getView(R.id.hallname);
                    LinearLayout activitylist = helper.getView(R.id.activitylist);
                    TextView roomname = helper.getView(R.id.roomname);
                    TextView filmname = helper.getView(R.id.filmname);
                    UserHeadView user_head_view = helper.getView(R.id.user_head_view);
                    TextView username = helper.getView(R.id.username);
                    TextView tvAge = helper.getView(R.id.tv_age);
                    TextView userdes = helper.getView(R.id.userdes);
                    TagContainerLayout usertag = helper.getView(R.id.usertag);
                    TextView waitview = helper.getView(R.id.waitview);
                    View headerview = helper.getView(R.id.headerview);
                    CoverView cover_view = helper.getView(R.id.cover_view);
                    TextView cover_desc = helper.getView(R.id.cover_desc);
                    View scroll_view_line = helper.getView(R.id.scroll_view_line);
                    MarqueeRecyclerView scroll_view = helper.getView(R.id.scroll_view);
                    TextView roomTime = helper.getView(R.id.roomtime);
                    TextView roomenter = helper.getView(R.id.roomenter);
                    activitylist.removeAllViews();

                    if (!TextUtils.isEmpty(data.getHallLogoUrl())) {
                        ImageLoadProxy.into(mContext, data.getHallLogoUrl(), null, halllogo);
                        hall_layout.setVisibility(View.VISIBLE);
                    } else {
                        hall_layout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getHallName())) {
                        hallname.setText(data.getHallName());
                    } else {
                        hallname.setText("");
                    }
                    if (!CollectionsUtils.isEmpty(data.getActivities())) {
                        for (StarRoom.ActivityInfo info : data.getActivities()) {
                            addActivityItem(activitylist, info);
                        }
                    }
                    if (!TextUtils.isEmpty(data.getRoomName())) {
                        roomname.setText(data.getRoomName());
                    } else {
                        roomname.setText("");
                    }
                    if (!TextUtils.isEmpty(data.getFilmName())) {
                        String fm = data.getFilmName().length() > 7 ? data.getFilmName().substring(0, 7) + "..." : data.getFilmName();
                        filmname.setText("《" + fm + "》");
                    } else {
                        filmname.setText("");
                    }
                    // The head view gets its border, image, role and aura colour, then its badge
                    // size and head margin, on every bind, so a recycled head view looks the same
                    // for each room.
                    user_head_view.setBorder(2.0f);
                    user_head_view.setData(data.getUserImage(),
                            data.getUserPanelRole(),
                            data.getUserAuraColor());
                    user_head_view.setAuthSize(15);
                    user_head_view.setHeadMargin(2.5f);
                    // An identity text takes precedence over tags. When an identity is present the
                    // tag layout is hidden, and tags show only when there is no identity and the
                    // tag list isn't empty.
                    if (!TextUtils.isEmpty(data.getUserIdentity())) {
                        userdes.setVisibility(View.VISIBLE);
                        usertag.setVisibility(View.GONE);
                        userdes.setText(data.getUserIdentity());
                        // A verify value of 1 puts the ic_v drawable at the start of the identity
                        // text. Any other value clears it, so a recycled row loses a badge it
                        // showed for an earlier room.
                        if (data.getUserVerify() == 1) {
                            userdes.setCompoundDrawablesWithIntrinsicBounds
                                    (mContext.getResources().getDrawable(R.drawable.ic_v),
                                            null, null, null);
                        } else {
                            userdes.setCompoundDrawablesWithIntrinsicBounds
                                    (null, null, null, null);
                        }
                    } else {
                        userdes.setVisibility(View.GONE);
                        if (!CollectionsUtils.isEmpty(data.getUserTags())) {
                            usertag.setVisibility(View.VISIBLE);
                            usertag.setGravity(Gravity.CENTER);
                            // The tags are copied into a new list before being handed to the tag
                            // layout.
                            List<String> tags = new ArrayList<>();
                            for (String tag : data.getUserTags()) {
                                tags.add(tag);
                            }
                            usertag.setGravity(Gravity.LEFT);
                            usertag.setTags(tags);
                        } else {
                            usertag.setVisibility(View.GONE);
                        }
                    }

                    if (!TextUtils.isEmpty(data.getUserName())) {
                        username.setText(data.getUserName());
                        if (data.getUserMasterType() == 1) {
                            // setCompoundDrawables draws nothing for a drawable that has no
                            // bounds, so the bounds are set from the drawable's minimum size
                            // first.
                            Drawable drawableRight = ContextCompat.getDrawable(mContext, R.drawable.ic_pro);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            username.setCompoundDrawables(null, null, drawableRight, null);
                        } else {
                            username.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        username.setText("");
                    }
                    // A positive age is shown as a number. Zero or less leaves the field empty but
                    // visible, so the gender icon beside it can still show.
                    if (data.getAge() > 0) {
                        tvAge.setVisibility(View.VISIBLE);
                        tvAge.setText(String.valueOf(data.getAge()));
                    } else {
                        tvAge.setVisibility(View.VISIBLE);
                        tvAge.setText("");
                    }

                    // A user role of 2 hides the age field. For any other role, the gender value
                    // picks the icon at the field's start.
                    if (data.getUserRole() == 2) {
                        tvAge.setVisibility(View.GONE);
                        tvAge.setCompoundDrawablesWithIntrinsicBounds
                                (null, null, null, null);
                    } else {
                        tvAge.setVisibility(View.VISIBLE);
                        // Gender values 1, 2 and 0 each pick a drawable looked up by name through
                        // IDHelper. Any other value leaves whatever drawable the view already had.
                        switch (Integer.valueOf(data.getGender())) {
                            case 1:
                                tvAge.setCompoundDrawablesWithIntrinsicBounds
                                        (ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_blue_male")),
                                                null, null, null);
                                break;
                            case 2:
                                tvAge.setCompoundDrawablesWithIntrinsicBounds
                                        (ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_pink_female")),
                                                null, null, null);
                                break;
                            case 0:
                                tvAge.setCompoundDrawablesWithIntrinsicBounds
                                        (ContextCompat.getDrawable(mContext, IDHelper.getDrawableId("ic_gender_private")),
                                                null, null, null);
                                break;
                        }
                    }

                    // Converts 16dp into pixels for the current screen density and passes the
                    // result as the cover list's left margin.
                    cover_view.setMarginLeft(SystemUtils.dip2px(mContext, 16.0f));
                    if (!CollectionsUtils.isEmpty(data.getUserImages())) {
                        // Lists over eight images are cut to the first eight, and the cut list is
                        // written back into the bean. Later reads, such as the joined-user count
                        // in setCoverDesc, then see at most eight, so a room with 12 images shows
                        // a count of 8.
                        if (data.getUserImages().size() > 8) {
                            data.setUserImages(data.getUserImages().subList(0, 8));
                        }
                        UserSimpleCoverAdapter coverAdapter = new UserSimpleCoverAdapter(mContext, data.getUserImages());
                        cover_view.setCoverAdapter(coverAdapter);
                    } else {
                        // Passing null removes covers left over from a previous bind.
                        cover_view.setCoverAdapter(null);
                    }

                    // The user strip shows when either shots or friends exist. The divider above
                    // it shows only when cover images are present as well.
                    if (CollectionsUtils.isEmpty(data.getFriends()) && CollectionsUtils.isEmpty(data.getShots())) {
                        scroll_view.setVisibility(View.GONE);
                    } else {
                        scroll_view.setVisibility(View.VISIBLE);
                    }
                    if (!CollectionsUtils.isEmpty(data.getUserImages()) &&
                            (!CollectionsUtils.isEmpty(data.getFriends()) || !CollectionsUtils.isEmpty(data.getShots()))
                    ) {
                        scroll_view_line.setVisibility(View.VISIBLE);
                    } else {
                        scroll_view_line.setVisibility(View.GONE);
                    }

                    // 看了我们的电影列表
                    List<MultipleItem> mData = new ArrayList<>();
                    // Builds the strip's items in this order: one type-1 item per shot, an
                    // optional type-3 shot text, one type-2 item, then an optional type-3 friend
                    // text.
                    for (LargeHallBean.User s : data.getShots()) {
                        mData.add(new MultipleItem(1, s));
                    }
                    if (!TextUtils.isEmpty(data.getShotText())) {
                        mData.add(new MultipleItem(3, data.getShotText()));
                    }
                    // 好友头像列表
                    List<String> allFriends = new ArrayList<>();
                    for (LargeHallBean.User s : data.getFriends()) {
                        allFriends.add(s.getUserImage());
                    }
                    // All friend image URLs go into this single item rather than one item per
                    // friend.
                    mData.add(new MultipleItem(2, allFriends));
                    if (!TextUtils.isEmpty(data.getFriendText())) {
                        mData.add(new MultipleItem(3, data.getFriendText()));
                    }
                    //item 列表初始化
                    LooperLayoutManager looperLayoutManager = new LooperLayoutManager();
                    // A looping layout manager is created on every bind, but it is installed only
                    // when the strip has none. A recycled strip therefore keeps the manager it got
                    // first.
                    looperLayoutManager.setLooperEnable(true);
                    if(scroll_view.getLayoutManager() == null){
                        scroll_view.setLayoutManager(looperLayoutManager);
                    }
                    // A fresh user adapter replaces the old one on each bind. refreshUserlist
                    // checks for this adapter type before it scrolls a strip.
                    scroll_view.setAdapter(new HallNewRoomUserAdapter(mData));

                    // setRoomState must run before setCoverDesc, because setCoverDesc reads the
                    // header visibility that setRoomState sets.
                    setRoomState(headerview, waitview, data);
                    setCoverDesc(headerview, cover_view, cover_desc, data);
                    setTime(roomTime, data);

                    // Both the head view and the enter view carry the bean in their tags for the
                    // child-click handler.
                    helper.setTag(R.id.user_head_view, data);
                    helper.addOnClickListener(R.id.user_head_view);
                    helper.setTag(R.id.roomenter, data);
                    helper.addOnClickListener(R.id.roomenter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call scrolls the user strip of each visible room row by 2 pixels horizontally, so
     * repeated calls make the strips drift. Strips that are hidden, that getViewByPosition can't
     * supply, or that hold two items or fewer are left alone. The range runs from the first to the
     * last partly visible position, and -1 from either end means nothing is laid out.
     */
    public void refreshUserlist() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }
        int firstRompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastRompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstRompletelyVisibleItemPosition != -1 && lastRompletelyVisibleItemPosition != -1) {
            // An exception while walking the rows is printed and ends this pass for the remaining
            // rows. The next call computes the visible range again.
            try {
                for (int i = firstRompletelyVisibleItemPosition; i < lastRompletelyVisibleItemPosition + 1; i++) {
                    // The size check skips positions that the layout manager still reports after
                    // the data has shrunk.
                    if (i < getData().size() && getData().get(i) instanceof MultipleItem &&
                            getData().get(i).data instanceof LargeHallBean.RoomBean) {
                        RecyclerView scrollView = (RecyclerView) getViewByPosition(i, R.id.scroll_view);
                        if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
                            if (scrollView.getAdapter() instanceof HallNewRoomUserAdapter) {
                                if (((HallNewRoomUserAdapter) scrollView.getAdapter()).getData().size() > 2) {
                                    scrollView.scrollBy(2, 0);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Advances the timing state of every room bean in the data, visible or not, by one step. It
     * changes only the beans and touches no views, so refreshTimeView is needed to show the
     * result.
     */
    public void refreshTime(HallNewRoomAdapter.TimeDownCallback callback) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof MultipleItem) {
                MultipleItem item = getData().get(i);
                if (item.data instanceof LargeHallBean.RoomBean) {
                    LargeHallBean.RoomBean data = (LargeHallBean.RoomBean) item.data;
                    //影片直播时间
                    if (data != null) {
                        // Status 0 counts the seconds down, so a countdown of N seconds reaches
                        // zero after N calls. On the next call the room switches to status 1 and
                        // the callback gets its id. The status 1 check below runs in that same
                        // call, so play progress also moves one step then. For example, with 1
                        // second left and progress 0, the first call leaves 0 seconds, and the
                        // second fires the callback and raises progress to 1.
                        if (data.getStatus() == 0) { //未开启
                            if (data.getSeconds() > 0) {
                                data.setSeconds(data.getSeconds() - 1);
                            } else {
                                data.setStatus(1);
                                if (callback != null) {
                                    callback.onTimeCallback(data.getRoomId());
                                }
                            }
                        }
                        if (data.getStatus() == 1) { //直播中
                            // Progress grows by one per call while it is at least zero and below
                            // the film length. Once it reaches the length, or is negative, the
                            // next call sets status 3. With a length of 5400 and progress 5399,
                            // one call gives 5400 and the following call ends the room.
                            if (data.getPlayProgress() >= 0 && data.getPlayProgress() < data.getFilmLength()) {
                                data.setPlayProgress(data.getPlayProgress() + 1);
                            } else {
                                data.setStatus(3);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the time label, waiting text, header and cover text of the visible room rows from
     * their beans, without rebinding them. setTime skips a missing label itself. The header pair
     * and the cover trio are each updated only when all of their views are present.
     */
    public void refreshTimeView() {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        }
        int firstRompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastRompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstRompletelyVisibleItemPosition != -1 && lastRompletelyVisibleItemPosition != -1) {
            for (int i = firstRompletelyVisibleItemPosition; i < lastRompletelyVisibleItemPosition + 1; i++) {
                if (!CollectionsUtils.isEmpty(getData()) && getData().size() > i && getData().get(i) instanceof MultipleItem) {
                    MultipleItem item = getData().get(i);
                    if (item.data instanceof LargeHallBean.RoomBean) {
                        LargeHallBean.RoomBean data = (LargeHallBean.RoomBean) item.data;
                        if (data != null) {
                            TextView roomTime = (TextView) getViewByPosition(i, R.id.roomtime);
                            setTime(roomTime, data);
                            TextView waitview = (TextView) getViewByPosition(i, R.id.waitview);
                            View headerview = getViewByPosition(i, R.id.headerview);
                            CoverView cover_view = (CoverView) getViewByPosition(i, R.id.cover_view);
                            TextView cover_desc = (TextView) getViewByPosition(i, R.id.cover_desc);
                            if (headerview != null && waitview != null) {
                                setRoomState(headerview, waitview, data);
                            }
                            if (headerview != null && cover_view != null && cover_desc != null) {
                                setCoverDesc(headerview, cover_view, cover_desc, data);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets refreshTime report the id of each room whose countdown has just ended.
     */
    public interface TimeDownCallback {
        void onTimeCallback(int roomId);
    }

    /**
     * Inflates one activity entry with its icon and title and appends it to parent, but only while
     * parent holds fewer than four children. Past that limit the inflated view is dropped. Nothing
     * here removes older entries, so callers clear parent first.
     */
    public void addActivityItem(LinearLayout parent, StarRoom.ActivityInfo info) {
        LinearLayout videolayout = (LinearLayout) mLayoutInflater.inflate(R.layout.hall_activity_item, null);
        ImageView icon = videolayout.findViewById(R.id.activity_icon);
        TextView title = videolayout.findViewById(R.id.activity_title);
        ImageLoadProxy.into(mContext, info.getIcon(), null, icon);
        if (!TextUtils.isEmpty(info.getTitle())) {
            title.setText(info.getTitle());
        } else {
            title.setText("");
        }
        if (parent.getChildCount() < 4) {
            parent.addView(videolayout);
        }
    }

    /**
     * Shows the room's time state on roomTime. Status 0 gets a ready dot with the countdown.
     * Status 2, or status 1 before the film's end, gets a live dot with the elapsed play time.
     * Every other case gets a closed dot with the ended text, and a null view does nothing.
     */
    public void setTime(TextView roomTime, LargeHallBean.RoomBean data) {
        if (roomTime == null) {
            return;
        }
        // Text and drawables are reset first, so a branch that sets no text, such as a negative
        // countdown, leaves the label blank rather than stale.
        roomTime.setText("");
        roomTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (data.getStatus() == 0) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.room_state_dot_ready),
                    null, null, null);
            if (data.getSeconds() >= 0) {
                // With 42 seconds left, the label reads 倒计时 42s.
                roomTime.setText("倒计时 " + data.getSeconds() + "s");
            }
        } else if ((data.getStatus() == 1 && data.getPlayProgress() < data.getFilmLength()) || data.getStatus() == 2) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.room_state_dot_live),
                    null, null, null);
            // Status 2 can carry progress past the film length; in that case the live dot shows
            // with no time text.
            if (data.getPlayProgress() <= data.getFilmLength()) {
                roomTime.setText(getPlayProgressStr(data.getPlayProgress()));
            }
        } else if (data.getStatus() == 3) {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.room_state_dot_close),
                    null, null, null);
            roomTime.setText("已结束");
        } else {
            roomTime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(R.drawable.room_state_dot_close),
                    null, null, null);
            roomTime.setText("已结束");
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, pads each to two digits and passes them to
     * the fan_play_progress_time string. An input of 3725 gives 01, 02 and 05. Hours aren't
     * capped, so 360000 seconds gives 100 hours.
     */
    public String getPlayProgressStr(int playProgress) {
        int hours = playProgress / 3600;
        playProgress -= hours * 3600;
        String fmt1 = String.format("%02d", hours);
        int minute = playProgress / 60;
        playProgress -= minute * 60;
        String fmt2 = String.format("%02d", minute);
        String fmt3 = String.format("%02d", playProgress);
        return mContext.getString(R.string.fan_play_progress_time, fmt1, fmt2, fmt3);
    }

    public interface TopMyTicketsClick {
        void OnClick(TicketBean ticketBean);
    }

    /**
     * Replaces the ticket listener. Rows that are already bound use the new one on their next
     * click, because the field is read at click time.
     */
    public void setMyTicketsItemClick(TopMyTicketsClick topMyTicketsClick) {
        this.topMyTicketsClick = topMyTicketsClick;
    }

    /**
     * Status 1 or 2 shows the header when the room has any cover images, shots or friends, and
     * shows the waiting text otherwise. Status 0 always shows the waiting text, and any other
     * status shows the ended text. After each call, exactly one of headerview and waitview is
     * visible.
     */
    public void setRoomState(View headerview, TextView waitview, LargeHallBean.RoomBean data) {
        if (data.getStatus() == 1 || data.getStatus() == 2) { //直播中
            if (CollectionsUtils.isEmpty(data.getUserImages()) &&
                    CollectionsUtils.isEmpty(data.getShots()) &&
                    CollectionsUtils.isEmpty(data.getFriends())) {
                headerview.setVisibility(View.GONE);
                waitview.setVisibility(View.VISIBLE);
                waitview.setText("等待你的入场...");
            } else {
                headerview.setVisibility(View.VISIBLE);
                waitview.setVisibility(View.GONE);
            }
        } else if (data.getStatus() == 0) { //未开始
            headerview.setVisibility(View.GONE);
            waitview.setVisibility(View.VISIBLE);
            waitview.setText("等待你的入场...");
        } else { //已结束
            headerview.setVisibility(View.GONE);
            waitview.setVisibility(View.VISIBLE);
            waitview.setText("观影结束");
        }
    }

    /**
     * Shows how many users joined only when the header is visible, the cover view has child views,
     * and there are no shots or friends. Otherwise the text is hidden and cleared. The count is
     * the size of the bean's image list, which convert cuts to at most eight when the row is
     * bound.
     */
    public void setCoverDesc(View headerview, CoverView cover_view, TextView cover_desc, LargeHallBean.RoomBean data) {
        if (headerview.getVisibility() == View.VISIBLE && cover_view.getChildCount() > 0 &&
                CollectionsUtils.isEmpty(data.getShots()) &&
                CollectionsUtils.isEmpty(data.getFriends())) {
            cover_desc.setVisibility(View.VISIBLE);
            cover_desc.setText(data.getUserImages().size() + "位用户已经加入");
        } else {
            cover_desc.setVisibility(View.GONE);
            cover_desc.setText("");
        }
    }
}
