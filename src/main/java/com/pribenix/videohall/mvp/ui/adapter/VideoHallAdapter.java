/*
 * Binds a list of PlayShowListItemEntity tickets to five card layouts. The constructor's
 * multi-type delegate works out a show type from status and ticketType and stores it on the
 * entity. convert dispatches on that type to one of five set*Data binders. Each binder looks up
 * its views, registers child click ids and calls the shared control* helpers, which set swipe,
 * delete, transfer and finish-play state. requestTiem, set through setGetTime, is read by every
 * binder to compute countdown elapsed time. ZC and SYL bottom views are collected so
 * cancelAllTimers can stop them, and startTime posts a one-shot rebind of rows whose activity is
 * running.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.widget.VideoHallCardBottomView;
import com.pribenix.videohall.widget.filmkol.VideoHallCardHigherMiddleView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoHallAdapter extends BaseQuickAdapter<PlayShowListItemEntity,VideoHallTimerHolder> {
    /**
     * Bottom views from ZC and SYL cards, added without duplicates by setZCData and setSYLData and
     * never removed here; cancelAllTimers walks this list.
     */
    private List<VideoHallCardBottomView> videoHallCardBottomViews = new ArrayList<>();

    /**
     * Base timestamp that binders subtract from System.currentTimeMillis() for cards with
     * activeCountdown > 0; if it stays at its default of 0, the elapsed value passed on is the
     * whole current epoch time.
     */
    public long requestTiem;//请求时间

    public void setGetTime(long requestTiem) {
        this.requestTiem = requestTiem;
    }

    /**
     * 在主线程刷新活动进行中且未验收异常的条目
     * @param data
     */
    public void startTime(final List<PlayShowListItemEntity> data){

        // Nothing to refresh without rows, and runOnUiThread needs the context, so it returns
        // early.
        if(data == null ||  data.size()<=0 || mContext ==null){
            return;
        }
        // A zero-delay Timer runs the task once on the timer's own thread; cancel inside the task
        // ends that thread after this single run, and the UI work is then posted to the main
        // thread because notifyItemChanged must run there.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if(mContext !=null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The index in data is used directly as the adapter position; only
                            // rows with activeStatus 2 and a status other than 3 are rebound.
                            for(int i=0;i<data.size();i++){
                                PlayShowListItemEntity item = data.get(i);
                                if(item.activeStatus == 2 && item.status !=3) {
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    });
                }
            }
        }, 0);
    }
    public VideoHallAdapter(List<PlayShowListItemEntity> data) {
        super(data);
        //当不同状态需要多个布局时,给item判定类型
        //注册布局类型 详情请看MultiTypeDelegate
        SparseIntArray objectObjectHashMap = new SparseIntArray();
        // The keys are the show types returned by getItemType below, and convert switches on the
        // same values 0 to 4, so all three places must change together.
        objectObjectHashMap.put(0, R.layout.video_hall_item_dr);//单场 0
        objectObjectHashMap.put(1, R.layout.video_hall_item_yc);//约场 1
        objectObjectHashMap.put(2, R.layout.video_hall_item_zc);//专场 2
        objectObjectHashMap.put(3, R.layout.video_hall_item_syl);//首映礼 3
        objectObjectHashMap.put(4, R.layout.video_hall_item_unable);//不可用 4
        // The delegate decides each row's layout before binding; as a side effect it writes the
        // chosen type into the entity's videoHallShowType.
        setMultiTypeDelegate(new MultiTypeDelegate<PlayShowListItemEntity>(objectObjectHashMap) {
            @Override
            protected int getItemType(PlayShowListItemEntity entity) {
                //过期、转赠或已使用则为不可用
                if (entity.status == 6 || entity.status == 4 || entity.status == 2) {
                    // Statuses 6, 4 and 2 (the same set as isTicketCompeleted) take priority over
                    // ticketType and always select layout 4.
                    entity.setVideoHallShowType(4);//unable
                }else {
                    if (entity.ticketType == 0){//单场
                        entity.setVideoHallShowType(0);//dr
                    }else if(entity.ticketType == 3 &&  !isEndEcho(entity) ){//gala
                        entity.setVideoHallShowType(3);//syl
                    }else if(entity.ticketType  == 1 &&  !isEndEcho(entity) ){//pro
                        entity.setVideoHallShowType(2);//zc
                    }else if(entity.ticketType  == 2 ){//date
                        entity.setVideoHallShowType(1);//yc
                    }else if(entity.ticketType  == 4 && !isEndEcho(entity) ){//pro
                        entity.setVideoHallShowType(2);//zc
                    }else {
                        entity.setVideoHallShowType(0);//默认单场
                    }
                }
                // The stored type is returned, so the value convert later reads from
                // getItemViewType is this same number.
                return entity.videoHallShowType;
            }
        });
    }

    @Override
    protected void convert(VideoHallTimerHolder helper, PlayShowListItemEntity item) {
        if (helper== null || item==null)return;
        // getItemViewType carries the delegate's type; any view type outside 0 to 4 is left
        // unbound.
        switch (helper.getItemViewType()) {
            case 0:
                setDRData(helper,item);
                break;
            case 1:
                setYCData(helper,item);
                break;
            case 2:
                setZCData(helper,item);
                break;
            case 3:
                setSYLData(helper,item);
                break;
            case 4:
                setFinishData(helper,item);
                break;
        }

    }

    private void setDRData(VideoHallTimerHolder helper,final PlayShowListItemEntity item){
        if (item != null) {

            //1、找组件
            final ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);//票种的样式
            final ImageView ivFilmPost = helper.getView(R.id.iv_film_post);//背景图
            final VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);//影片信息
            final LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);//转赠按钮
            final TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);//清除按钮
            final SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);//滑动View
            final TextView tvBtnFinishPlay = helper.getView(R.id.tv_btn_finish_play);//结束放映按钮
            final LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);//结束放映按钮
            final LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清除按钮外面的LL
            final VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);//底部组件

            //2、绑定按钮监听
            sentTicketClick(helper);
            // Registering child ids lets the adapter's child-click listener receive taps on the
            // transfer, side-menu, cache and play views.
            sideMenuClick(helper);
            cacheClick(helper);
            playClick(helper);
            //设置底部组件
            long requestTime = item.activeCountdown>0?System.currentTimeMillis() -(requestTiem):0;//距请求时已过去的时间，无倒计时则为0
            // The DR and YC cards pass the clean-cache button to the bottom view as a fourth
            // argument; ZC and SYL use the three-argument form.
            premiereCardBottomView.updateView(item,helper,requestTime,tvBtnCleanCache);
            //设置UI
            viewCardHigherMiddle.updateView(item);
            setVideTag(item.ticketType,ivVideoTag);
            ImageLoadProxy.into(mContext,item.filmPosterUrl,mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover),ivFilmPost);
            // The control helpers reset swipe, delete and finish-play state on every bind, because
            // holders are recycled between rows. Only the DR card passes llBtnFinishPlay, so only
            // it can reveal that button when availableNum is 0 or less.
            controlSwipeMenuLayoutUI(item,silContainer);
            controlCleanCacheBtn(item,llCleanCache,tvBtnCleanCache);
            controlGivenBtnUI(item,llGivenBtn,llBtnFinishPlay);
            controlBtnFinishPlay(item,tvBtnFinishPlay);

        }

    }

    /**
     * Binds a date (yc) card. It has no ticket tag or transfer button, and it adds invite-friend
     * and friend-name click targets to the shared listeners.
     */
    private void setYCData(VideoHallTimerHolder helper,final PlayShowListItemEntity item){

        if (item != null) {

            //1、找组件
            final ImageView ivFilmPost = helper.getView(R.id.iv_film_post);//背景图
            final VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);//影片信息
            final CircleImageView civUserAvatar = helper.getView(R.id.iv_user_avatar);//小人头像
            final ImageView ivInvite = helper.getView(R.id.iv_invite);//邀请好友按钮
            helper.addOnClickListener(R.id.iv_invite);//绑定邀请好友按钮
            final TextView tvFriendName = helper.getView(R.id.tv_friend_name);//小人名字
            helper.addOnClickListener(R.id.tv_friend_name);//绑定小人名字
            final TextView tvTheme = helper.getView(R.id.tv_theme);//主题
            final ImageView ivFriendLogo = helper.getView(R.id.iv_friend_logo);//用户前title前面的图标
            final TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);//清除按钮
            final SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);//滑动View
            final TextView tvBtnFinishPlay = helper.getView(R.id.tv_btn_finish_play);//结束放映按钮
            final LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清除按钮外面的LL
            final VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);//底部组件

            //2、绑定按钮监听
            sentTicketClick(helper);
            sideMenuClick(helper);
            cacheClick(helper);
            playClick(helper);

            //处理邀请好友
            if (item.getAppointStatus() == 0) {//邀请好友
                // appointStatus 0 shows the invite icon and text in place of a friend's avatar, in
                // a normal weight; any other value shows the friend's avatar, bold nickname and
                // logo.
                ivInvite.setVisibility(View.VISIBLE);
                civUserAvatar.setVisibility(View.GONE);
                tvFriendName.setText(mContext.getResources().getString(R.string.ticket_invite));
                ivInvite.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
                tvFriendName.setContentDescription(mContext.getResources().getString(R.string.ticket_invite));
                tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //取消加粗
                ivFriendLogo.setVisibility(View.GONE);
            } else {//约TA
                ivInvite.setVisibility(View.GONE);
                civUserAvatar.setVisibility(View.VISIBLE);
                tvFriendName.setText(item.getFriendNickName());
                tvFriendName.setContentDescription(item.getFriendNickName());
                tvFriendName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
                ivFriendLogo.setVisibility(View.VISIBLE);
            }
            //加载头像
            if (!TextUtils.isEmpty(item.getFriendImage())) {
                // A non-empty friend image is loaded with the default head as placeholder; an
                // empty one sets the default head directly.
                ImageLoadProxy.into(mContext, item.getFriendImage(), false, mContext.getResources().getDrawable(R.drawable.ic_def_head), civUserAvatar);
            } else {
                civUserAvatar.setImageResource(R.drawable.ic_def_head);
            }

            tvTheme.setText(item.getSubject());

            // INVISIBLE rather than GONE keeps the name's space in the layout once
            // activePlayStatus is 4.
            if (item.activePlayStatus == 4) {
                tvFriendName.setVisibility(View.INVISIBLE);
            }else{
                tvFriendName.setVisibility(View.VISIBLE);
            }

            //设置底部组件
            long requestTime = item.activeCountdown>0?System.currentTimeMillis() -(requestTiem):0;//距请求时已过去的时间，无倒计时则为0
            premiereCardBottomView.updateView(item,helper,requestTime,tvBtnCleanCache);
            //设置UI
            viewCardHigherMiddle.updateView(item);
            ImageLoadProxy.into(mContext,item.filmPosterUrl,mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover),ivFilmPost);
            controlSwipeMenuLayoutUI(item,silContainer);
            controlCleanCacheBtn(item,llCleanCache,tvBtnCleanCache);
            controlBtnFinishPlay(item,tvBtnFinishPlay);

        }
    }
    /**
     * Binds a pro card; only ticketType 1, and ticketType 4 before isEndEcho, reach this layout.
     */
    private void setZCData(VideoHallTimerHolder helper,final PlayShowListItemEntity item){
        if (item != null) {
            //1、找组件
            final ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);//票种的样式
            final ImageView ivFilmPost = helper.getView(R.id.iv_film_post);//背景图
            final TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);//标题
            final TextView tvFilmName = helper.getView(R.id.tv_film_name);//影片名
            final TextView tvGuestsName = helper.getView(R.id.tv_guests_name);//嘉宾名字
            final TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);//入场时间
            final TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);//一张票
            final LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);//转赠按钮
            final VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);//底部组件

            //2、绑定按钮监听
            if (!videoHallCardBottomViews.contains(premiereCardBottomView)) {
                // The bottom view is registered once per view instance, so recycled holders do not
                // add it twice to the list cancelAllTimers walks.
                videoHallCardBottomViews.add(premiereCardBottomView);
            }
            sentTicketClick(helper);
            playClick(helper);

            //3、设置UI
            if (4 == item.ticketType) {
                // Only types 4 and 1 arrive here, so these two branches cover every card this
                // binder receives.
                ivVideoTag.setImageResource(R.drawable.ticket_tag_preproshow);
            }else if (1 == item.ticketType) {
                ivVideoTag.setImageResource(R.drawable.ticket_tag_proshow);
            }
            long requestTime = item.activeCountdown>0?System.currentTimeMillis() -(requestTiem):0;//距请求时已过去的时间，无倒计时则为0
            tvFilmSubject.setText(item.getSubject());
            tvFilmName.setText(item.getFilmName());
            tvGuestsName.setText(item.getUserName());//嘉宾头部
            tvEntranceTime.setText(item.getActiveStartTime());
            // The ticket count is shown as the total followed by the literal suffix, for example 2
            // becomes "2张票".
            tvTicketNum.setText(item.getTotal() + "张票");
            premiereCardBottomView.updateView(item,helper,requestTime);
            ImageLoadProxy.into(mContext,item.filmPosterUrl,mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover),ivFilmPost);
            // A null finish-play view means the availableNum rule in controlGivenBtnUI only hides
            // the transfer button.
            controlGivenBtnUI(item,llGivenBtn,null);
        }

    }

    /**
     * Binds a gala card; it mirrors setZCData but sets no ticket tag image.
     */
    private void setSYLData(VideoHallTimerHolder helper,final PlayShowListItemEntity item){
        if (item != null) {
            //1、找组件
            final ImageView ivFilmPost = helper.getView(R.id.iv_film_post);//背景图
            final TextView tvFilmSubject = helper.getView(R.id.tv_film_subject);//标题
            final TextView tvFilmName = helper.getView(R.id.tv_film_name);//影片名
            final TextView tvGuestsName = helper.getView(R.id.tv_guests_name);//嘉宾
            final TextView tvEntranceTime = helper.getView(R.id.tv_entrance_time);//入场时间
            final TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);//张票
            final LinearLayout llGivenBtn = helper.getView(R.id.ll_given_btn);//转赠按钮
            final VideoHallCardBottomView premiereCardBottomView = helper.getView(R.id.premiere_card_bottom_view);//底部组件

            //2、绑定按钮监听
            if (!videoHallCardBottomViews.contains(premiereCardBottomView)) {
                // This applies the same one-time registration as the ZC card, so these bottom
                // views are also stopped by cancelAllTimers.
                videoHallCardBottomViews.add(premiereCardBottomView);
            }
            sentTicketClick(helper);
            playClick(helper);
            long requestTime = item.activeCountdown>0?System.currentTimeMillis() -(requestTiem):0;//距请求时已过去的时间，无倒计时则为0

            //3、设置UI
            tvFilmSubject.setText(item.getSubject());
            tvFilmName.setText(item.getFilmName());
            tvGuestsName.setText(item.getUserName());//嘉宾头部
            tvEntranceTime.setText(item.getActiveStartTime());
            tvTicketNum.setText(item.getTotal() + "张票");
            premiereCardBottomView.updateView(item,helper,requestTime);
            ImageLoadProxy.into(mContext,item.filmPosterUrl,mContext.getResources().getDrawable(R.drawable.ic_syl_post_cover),ivFilmPost);
            controlGivenBtnUI(item,llGivenBtn,null);

        }
    }

    /**
     * Binds the unable layout used for statuses 6, 4 and 2. It registers only the side-menu
     * clicks, and the finish-play row is always hidden.
     */
    private void setFinishData(VideoHallTimerHolder helper,final PlayShowListItemEntity item){
        if (item != null) {

            //1、找组件
            final VideoHallCardHigherMiddleView viewCardHigherMiddle = helper.getView(R.id.view_card_higher_middle);//影片信息
            final ImageView ivVideoTag = helper.getView(R.id.iv_video_tag);//票种的样式
            final ImageView ivFilmStatus = helper.getView(R.id.iv_film_status);//状态
            final TextView tvBtnCleanCache = helper.getView(R.id.tv_btn_clean_cache);//清除按钮
            final SwipeMenuLayout silContainer = helper.getView(R.id.sil_container);//滑动View
            final LinearLayout llBtnFinishPlay = helper.getView(R.id.ll_btn_finish_play);//结束放映按钮
            final LinearLayout llCleanCache = helper.getView(R.id.ll_clean_cache);//清除按钮外面的LL

            //2、绑定按钮监听
            llBtnFinishPlay.setVisibility(View.GONE);
            sideMenuClick(helper);

            //3、设置UI
            viewCardHigherMiddle.updateView(item);
            // Every row here is completed, so the swipe helper enables swiping except for status
            // 4, and the clean-cache helper shows the delete label.
            controlSwipeMenuLayoutUI(item,silContainer);
            controlCleanCacheBtn(item,llCleanCache,tvBtnCleanCache);
            setVideTag(item.ticketType, ivVideoTag);

            //处理过期
            ivFilmStatus.setVisibility(View.VISIBLE);
            // Each of the three statuses selects its own stamp image; any other status hides the
            // stamp.
            if (item.status == 6) {//过期
                ivFilmStatus.setImageResource(R.drawable.img_expired);
            } else if (item.status == 4) {//转赠
                ivFilmStatus.setImageResource(R.drawable.img_sent);
            } else if (item.status == 2) {//已用
                ivFilmStatus.setImageResource(R.drawable.img_used);
            } else {
                ivFilmStatus.setVisibility(View.GONE);
            }

        }
    }

    //item 里面缓存
    private void cacheClick(VideoHallTimerHolder helper) {
        // Registers the cache content area for child-click callbacks.
        helper.addOnClickListener(R.id.ll_cache_content_view);
    }
    //item 里面play
    private void playClick(VideoHallTimerHolder helper) {
        // Three separate ids all route to the play action through the child-click listener.
        helper.addOnClickListener(R.id.tv_film_started_hint);
        helper.addOnClickListener(R.id.iv_video_play_click);
        helper.addOnClickListener(R.id.ll_video_hall_play_view);
    }
    //灰色的部分
    private void sideMenuClick(VideoHallTimerHolder helper) {
        // These are the buttons revealed by swiping the SwipeMenuLayout.
        helper.addOnClickListener(R.id.tv_btn_clean_cache);//清除缓存按钮
        helper.addOnClickListener(R.id.tv_btn_finish_play);//结束按钮
    }
    //转赠
    private void sentTicketClick(VideoHallTimerHolder helper) {
        // Registers the transfer button; whether it is visible is decided in controlGivenBtnUI.
        helper.addOnClickListener(R.id.ll_given_btn);//转赠按钮
    }
    //设置左上角票种的图片
    private void setVideTag(int item_ticketType,ImageView ivVideoTag){
        // For ticket types outside 0 to 4, the image view keeps whatever image it had before.
        if (item_ticketType == 3) {
            ivVideoTag.setImageResource(R.drawable.ticket_tag_galashow);
        } else if (item_ticketType == 1) {
            ivVideoTag.setImageResource(R.drawable.ticket_tag_proshow);
        } else if (item_ticketType == 2) {
            ivVideoTag.setImageResource(R.drawable.ticket_tag_date);
        } else if (item_ticketType == 0) {
            ivVideoTag.setImageResource(R.drawable.ticket_tag_single);
        } else if (item_ticketType == 4) {
            ivVideoTag.setImageResource(R.drawable.ticket_tag_preproshow);
        }

    }
    /**
     * Date tickets (type 2) not yet at activePlayStatus 4 get a text-only label that depends on
     * whether ticketNo is empty. Every other case gets the end-playing icon and label. The
     * drawables are set in both branches so a recycled view does not keep the wrong icon.
     */
    public void controlBtnFinishPlay(final PlayShowListItemEntity item,TextView tvBtnFinishPlay){
        if (item.getTicketType() == 2 && item.activePlayStatus != 4) {//约场处理
            if (TextUtils.isEmpty(item.ticketNo)) {
                tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvBtnFinishPlay.setText("退出约场");
            } else {
                tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvBtnFinishPlay.setText("解散场次");
            }

        } else {
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_endplaying);
            tvBtnFinishPlay.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null, null);
            tvBtnFinishPlay.setText("结束放映");
        }
    }

    /**
     * Swiping starts enabled, and each rule below can only disable it, so the rules can be checked
     * in any order. For example, ticketType 2 with status 1 and activePlayStatus 5 is disabled,
     * while the same ticket at activePlayStatus 0, 4 or 10 stays swipeable unless filmStatus is 2.
     */
    private void controlSwipeMenuLayoutUI(final PlayShowListItemEntity item, SwipeMenuLayout mSwipeMenuLayout) {
        mSwipeMenuLayout.setSwipeEnable(true);

        if (isTicketCompeleted(item) && item.status == 4) {//完成状态是转赠，不允许滑动
            mSwipeMenuLayout.setSwipeEnable(false);
        }
        if (!isTicketCompeleted(item)) {//未完成状态：验收异常的票不允许滑动
            if (item.status == 3) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            //不可用的样片和影片不允许滑动，置灰点击；
            if (item.filmStatus == 2) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }
            //除去约场【结束播放】【结束放映】按钮不可点击
            if ((item.getTicketType() == 3 || item.getTicketType() == 1|| item.getTicketType() == 4) && item.activePlayStatus != 4) {
                mSwipeMenuLayout.setSwipeEnable(false);
            }

            if (2 == item.ticketType) {
                if (item.activePlayStatus != 0    //没有人数限制
                        && item.activePlayStatus != 4    //已结束
                        && item.activePlayStatus != 10) {    //已满员
                    mSwipeMenuLayout.setSwipeEnable(false);
                }
            }
        }

    }

    /**
     * Completed tickets get the delete label and are made fully opaque and clickable. Other
     * tickets get the clear-cache label, and a date ticket with activePlayStatus 0 hides the whole
     * clean-cache container.
     */
    private void controlCleanCacheBtn(final PlayShowListItemEntity item, LinearLayout llCleanCache, TextView mCleanCacheBtn) {
        llCleanCache.setVisibility(View.VISIBLE);
        if (isTicketCompeleted(item)) {//已完成,可以做删除
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete));
            mCleanCacheBtn.setAlpha(1f);
            mCleanCacheBtn.setClickable(true);
        } else {//未完成
            mCleanCacheBtn.setText(ArmsUtils.getString(mContext, R.string.ticket_delete_cache));
            if (item.getTicketType() == 2 && item.getActivePlayStatus() == 0) {
                llCleanCache.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The transfer button starts visible and any matching rule hides it. For example, ticketType 0
     * with activePlayStatus 10 is hidden by the first rule, while ticketType 3 with
     * activePlayStatus 10 passes it. The finish-play row is only ever shown here, never hidden.
     */
    private void controlGivenBtnUI(final PlayShowListItemEntity item, LinearLayout llGivenBtn,LinearLayout llBtnFinishPlay){
        llGivenBtn.setVisibility(View.VISIBLE);

        //开场剩余场次小于1
        if ((item.activePlayStatus == 10 || item.activePlayStatus == 4 ) && 3 != item.ticketType && 1 != item.ticketType && 4 != item.ticketType ) {
            llGivenBtn.setVisibility(View.GONE);
        }

        //补票成功
        if(item.ticketType == 8){
            llGivenBtn.setVisibility(View.GONE);
        }
        //约场过期
        if(item.getScheduleCode() == 4 ){
            llGivenBtn.setVisibility(View.GONE);
        }
        //约场票不显示转赠
        if(2 == item.ticketType) {
            llGivenBtn.setVisibility(View.GONE);
        }
        //已完成状态
        if (isTicketCompeleted(item)) {
            llGivenBtn.setVisibility(View.GONE);
        }
        //主动退出的影票状态，验收异常 3
        if (item.status == 3) {
            llGivenBtn.setVisibility(View.GONE);
        }
        //可用数量不足，隐藏转赠按钮，显示结束放映按钮
        if(item.availableNum<=0){
            llGivenBtn.setVisibility(View.GONE);
            if(llBtnFinishPlay !=null){
                llBtnFinishPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    public void cancelAllTimers(){
        // Stops the timers of every collected ZC and SYL bottom view; the list itself is left
        // intact.
        if (videoHallCardBottomViews !=null && videoHallCardBottomViews.size()>0){
            for (VideoHallCardBottomView videoHallCardBottomView:videoHallCardBottomViews){
                videoHallCardBottomView.cancelAllTimers();
            }
        }
    }
    // 已完成状态：已过期、已转赠、已使用
    public static boolean isTicketCompeleted(final PlayShowListItemEntity item) {
        // Expired, transferred and used tickets (statuses 6, 4 and 2) count as completed; this is
        // the same set the delegate sends to the unable layout.
        if (item.status == 6) {
            return true;
        } else if (item.status == 4) {
            return true;
        } else if (item.status == 2) {
            return true;
        }
        return false;
    }
    /**
     * It is true for activePlayStatus 4 or 10, which makes the delegate drop types 3, 1 and 4 back
     * to the single layout 0.
     */
    private boolean isEndEcho(PlayShowListItemEntity item){
        //活动播放状态：放映完成，已放完
        return   item.activePlayStatus == 4 || item.activePlayStatus == 10;
    }
}
