/*
 * Shows a premiere's star list in a horizontal row under a background image, title, subtitle and
 * online count, and plays the stars' comments one by one as a speech bubble pointing at the
 * commenting star. setActivity must be called first, because the activity is used for UI-thread
 * posts and to show the detail dialog. setStarListData must come before setStarCommentListData,
 * which returns early while the star list is empty. A background thread drains a queue of comments
 * roughly every three seconds. For each comment it hides the old bubble, scrolls the star into
 * view and asks the handler to show the new bubble 500 ms later. When the queue empties it posts a
 * loop-complete event on EventBus; onPause/onResume hold the loop, and onDestroy stops it.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereActivityBean;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;
import cn.melvono.mingzhi.motv.bean.PremiereStarCommentListBean;
import cn.melvono.mingzhi.motv.bean.PremiereStarListBean;
import cn.melvono.mingzhi.motv.bean.PremiereStatusBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.StarInteractListAdapter;
import cn.melvono.mingzhi.motv.widget.dialog.PremiereCommentStarDetailDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.core.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 星 剧场互动
 */
public class StarInteractView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "StarInteractView";
    private ImageView ivBg, ivMsgArrow;
    private TextView tvFilmName, tvSubTitle, tvOnlineNum, tvMsgBubble;
    private RecyclerView rvStar;
    private BaseActivity activity;
    private StarInteractListAdapter starListAdapter;
    private String commentTargetId;

    /**
     * Holds the comments still to be shown; rebuilt on each setStarCommentListData call and
     * drained by msgThread.
     */
    private BlockingQueue queue;
    /**
     * Index into starCommentList of the comment whose bubble the handler shows next.
     */
    private int curCommentPos = 0;
    /**
     * Index into starList of the star the bubble points at; also read by the scroll listener to
     * follow that item.
     */
    private int curStarPos = 0;
    private Context mContext;
    /**
     * True only while a bubble is showing, so scrolling moves the bubble only then.
     */
    private boolean showMsgBubbleEnable = false;
    /**
     * Set once the comment queue is drained, so later scroll events do not bring the bubble back.
     */
    private boolean showComplete = false;
    private List<PremiereStarBean> starList, starCommentList;
    /**
     * Upper limit on how many stars the detail dialog receives.
     */
    private static final int DETAIL_SHOW_NUM = 5;
    /**
     * Horizontal distance between the star item's left edge and the bubble's left edge, chosen in
     * showMsgBubble and reused while scrolling.
     */
    private float bubbleOffsetX;//气泡的偏移量
    private PremiereStarBean starCommentBean = null;

    public StarInteractView(Context context) {
        this(context, null);
    }

    public StarInteractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_star_interact, this);
        initView();
        starList = new ArrayList<>();
        starCommentList = new ArrayList<>();
    }

    private void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvFilmName = (TextView) findViewById(R.id.tv_film_name);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvOnlineNum = (TextView) findViewById(R.id.tv_online_num);
        ivMsgArrow = (ImageView) findViewById(R.id.iv_msg_arrow);
        tvMsgBubble = (TextView) findViewById(R.id.tv_msg_bubble);
        rvStar = (RecyclerView) findViewById(R.id.rv_star);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStar.setLayoutManager(mLayoutManager);
        // The listener keeps the arrow and bubble aligned with the current star item as the row
        // scrolls.
        rvStar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.d(TAG, "onScrollStateChanged newState:" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.d(TAG, "onScrolled  dx:" + dx + "  dy:" + dy);
                if (!showMsgBubbleEnable) return;// 未在气泡显示状态
                if (rvStar.getLayoutManager().findViewByPosition(curStarPos) == null) {
                    return;
                }
                View itemView = rvStar.getLayoutManager().findViewByPosition(curStarPos);
                if (itemView == null) {
                    ivMsgArrow.setVisibility(INVISIBLE);
                    tvMsgBubble.setVisibility(INVISIBLE);
                } else {
                    if (!showComplete) {//避免最后刷新气泡
                        ivMsgArrow.setVisibility(VISIBLE);
                        tvMsgBubble.setVisibility(VISIBLE);
                        int[] starItemLocation = new int[2];
                        rvStar.getLayoutManager().findViewByPosition(curStarPos).getLocationOnScreen(starItemLocation);
                        // The arrow sits at the item's left edge, and the bubble keeps the same
                        // offset it got when first shown.
                        ivMsgArrow.setTranslationX(starItemLocation[0]);
                        tvMsgBubble.setTranslationX(starItemLocation[0] - bubbleOffsetX);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //dialog展示评论详情
        PremiereCommentStarDetailDialog commentDetailDialog = new PremiereCommentStarDetailDialog();
        // The dialog gets up to five stars starting from the clicked one.
        commentDetailDialog.setParams(commentTargetId, addStar(position));
        commentDetailDialog.show(activity.getSupportFragmentManager(), "");
        // The comment loop is held while the dialog is open and resumes when it closes.
        commentDetailDialog.setCommentDetailListener(new PremiereCommentStarDetailDialog.StarCommentDetailListener() {
            @Override
            public void onShow() {
                StarInteractView.this.onPause();
            }

            @Override
            public void onDismiss() {
                StarInteractView.this.onResume();
            }
        });

    }

    /**
     * 从点击位置起取最多 DETAIL_SHOW_NUM 个明星，不足时从列表开头补齐
     */
    private List<PremiereStarBean> addStar(int clickPosition) {
        // Example with 7 stars and a click on 5: stars 5 and 6 are taken first, then 0, 1 and 2
        // fill it to five, giving [5, 6, 0, 1, 2].
        int count = starList.size();
        List<PremiereStarBean> starBeans = new ArrayList<>();
        starBeans.add(starList.get(clickPosition));
        if (clickPosition < count) {
            for (int i = clickPosition + 1; i < count; i++) {
                starBeans.add(starList.get(i));
                if (starBeans.size() == DETAIL_SHOW_NUM) {
                    break;
                }
            }
        }
        LogUtils.d(TAG, "tempList-size1:" + starBeans.size());
        // With fewer than five stars in total the result is every star, starting at the click and
        // wrapping; for example 3 stars and a click on 1 give [1, 2, 0].
        if (starBeans.size() < DETAIL_SHOW_NUM) {
            LogUtils.d(TAG, "tempList-size2:" + starBeans.size());
            if (clickPosition > 0) {
                LogUtils.d(TAG, "tempList-size3:" + starBeans.size());
                for (int i = 0; i < clickPosition; i++) {
                    LogUtils.d(TAG, "tempList-size4:" + starBeans.size());
                    starBeans.add(starList.get(i));
                    if (starBeans.size() == DETAIL_SHOW_NUM) {
                        break;
                    }
                }
            }
        }
        return starBeans;
    }

    /**
     * 明星列表
     */
    public void setStarListData(PremiereStarListBean starListBean) {
        if (starListBean == null) return;
        if (starListBean.getObject() != null) {
            PremiereActivityBean premiereActivityBean = starListBean.getObject();
            ImageLoadProxy.into(getContext(), premiereActivityBean.getCastPictureUrl(), null, ivBg);
            tvFilmName.setText(premiereActivityBean.getFilmName());
            tvSubTitle.setText(premiereActivityBean.getSubName());//副标题
        }
        // A null or empty list leaves the previous stars in place.
        if (starListBean.getList() != null) {
            List<PremiereStarBean> starBeans = starListBean.getList();
            if (starBeans.size() > 0) {
                // The list is refilled in place, so the adapter, created only once, keeps seeing
                // the same list object.
                starList.clear();
                starList.addAll(starBeans);
                if (starListAdapter == null) {
                    starListAdapter = new StarInteractListAdapter(starList);
                }
                rvStar.setAdapter(starListAdapter);
                starListAdapter.notifyDataSetChanged();
                starListAdapter.setOnItemClickListener(this);
            }
        }
    }

    /**
     * 明星列表评论
     */
    public void setStarCommentListData(PremiereStarCommentListBean commentListBean) {
        if (starList == null || starList.size() == 0) return;
        if (commentListBean == null || commentListBean.getList() == null) {
            return;
        }
        if (commentListBean.getList().size() > 0) {
            // Stops any earlier loop and drops its pending bubble so that only one comment
            // sequence runs at a time.
            if (msgThread != null) {
                msgThread.interrupt();
            }
            handler.removeMessages(0);
            showComplete = false;
            starCommentList.clear();
            starCommentList.addAll(commentListBean.getList());
            try {
                // The capacity equals the comment count, so the put calls below fill the queue
                // without blocking.
                queue = new ArrayBlockingQueue(starCommentList.size());
                for (PremiereStarBean commentBean : starCommentList) {
                    queue.put(commentBean);
                }
                msgThread = new Thread(() -> {
                    // The loop ends when the queue is empty or the thread is interrupted; an
                    // interrupt during take or sleep also ends it.
                    while (queue.size() > 0 && !Thread.currentThread().isInterrupted()) {
                        // While paused the loop keeps re-checking without taking any comment.
                        if (pause) continue;
                        try {
                            starCommentBean = (PremiereStarBean) queue.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The previous bubble is hidden before each new comment, even one with
                        // empty content.
                        activity.runOnUiThread(StarInteractView.this::dismissMsgBubble);
                        // Comments with empty content are skipped with no delay and no bubble.
                        if (starCommentBean != null && !TextUtils.isEmpty(starCommentBean.getCommentContent())) {
                            activity.runOnUiThread(() -> {
                                curCommentPos = starCommentList.indexOf(starCommentBean);
                                if (curCommentPos < 0) return;
                                // Finds the star by matching user id; if several match, the last
                                // one wins, and with no match curStarPos keeps its earlier value.
                                for (PremiereStarBean starBean : starList) {
                                    if (starBean.getUserId().equals(starCommentBean.getUserId())) {
                                        curStarPos = starList.indexOf(starBean);
                                    }
                                }
                                int first = ((LinearLayoutManager) rvStar.getLayoutManager()).findFirstVisibleItemPosition();
                                int end = ((LinearLayoutManager) rvStar.getLayoutManager()).findLastVisibleItemPosition();
                                // A star at or past the last visible position, or before the
                                // first, is scrolled to the row's left edge so that its item view
                                // exists when the bubble is placed.
                                if (curStarPos >= end) {
                                    ((LinearLayoutManager) rvStar.getLayoutManager()).scrollToPositionWithOffset(curStarPos, 0);
                                } else if (curStarPos < first) {
                                    ((LinearLayoutManager) rvStar.getLayoutManager()).scrollToPositionWithOffset(curStarPos, 0);
                                }
                                // The 500 ms delay lets the scroll settle before showMsgBubble
                                // looks up the item's screen position.
                                handler.sendEmptyMessageDelayed(0, 500);
                            });

                            try {
                                // Each bubble stays for about three seconds before the next
                                // comment is taken.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // After the last comment, the bubble is hidden and the loop-complete event
                        // is posted once.
                        if (queue.size() <= 0) {
                            showComplete = true;
                            activity.runOnUiThread(StarInteractView.this::dismissMsgBubble);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PREMIERE_STAR_MSG_LOOP_COMPLETE, "", ""));
                        }
                    }
                });
                msgThread.start();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Reads the comment text by curCommentPos, which the UI-thread block set before
                // posting this message.
                showMsgBubble(starCommentList.get(curCommentPos).getCommentContent());
            }
            super.handleMessage(msg);
        }
    };

    public void setOnlineNum(PremiereStatusBean statusBean) {
        tvOnlineNum.setText(String.format(mContext.getString(R.string.premiere_online_num), statusBean.getViewTotal()));
    }

    /**
     * 显示 气泡消息
     */
    private void showMsgBubble(String msg) {
        // No bubble is shown when the star's item view is not laid out, for example when it is
        // scrolled off the row.
        if (rvStar.getLayoutManager().findViewByPosition(curStarPos) == null) {
            return;
        }
        showMsgBubbleEnable = true;
        tvMsgBubble.setText(msg);
        ivMsgArrow.setVisibility(VISIBLE);
        tvMsgBubble.setVisibility(VISIBLE);
        int[] rvLocation = new int[2];
        rvStar.getLocationOnScreen(rvLocation);
        int[] starItemLocation = new int[2];
        rvStar.getLayoutManager().findViewByPosition(curStarPos).getLocationOnScreen(starItemLocation);
        int[] arrowLocation = new int[2];
        ivMsgArrow.getLocationOnScreen(arrowLocation);
        int[] messageLocation = new int[2];
        tvMsgBubble.getLocationOnScreen(messageLocation);
        //下面代码 用于获得view大小

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvMsgBubble.measure(w, h);
        int bubbleWidth = tvMsgBubble.getMeasuredWidth();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        ivMsgArrow.setTranslationX(starItemLocation[0]);
        // Placement compares the star item's center with the space on each side. Example with a
        // 300 px bubble: the left case offsets it by 37 px, the middle case by 150 px (100 + 50)
        // so it is roughly centered, and the right case by 237 px (200 + 37). If the center lies
        // exactly on a boundary, no branch applies and the bubble keeps its previous translation.
        if (starItemLocation[0] + rvStar.getLayoutManager().findViewByPosition(curStarPos).getWidth() / 2 < rvLocation[0] + bubbleWidth / 2) {
            //左侧空间不足，气泡靠左放置
            tvMsgBubble.setTranslationX(starItemLocation[0] - bubbleWidth / 8);
            bubbleOffsetX = bubbleWidth / 8;
        } else if (starItemLocation[0] + rvStar.getLayoutManager().findViewByPosition(curStarPos).getWidth() / 2 > rvLocation[0] + bubbleWidth / 2
                && screenWidth - starItemLocation[0] - rvStar.getLayoutManager().findViewByPosition(curStarPos).getWidth() / 2 > bubbleWidth / 2) {
            tvMsgBubble.setTranslationX(starItemLocation[0] - bubbleWidth / 3 - bubbleWidth / 6);
            bubbleOffsetX = bubbleWidth / 3 + bubbleWidth / 6;
        } else if (screenWidth - starItemLocation[0] - rvStar.getLayoutManager().findViewByPosition(curStarPos).getWidth() / 2 < bubbleWidth / 2) {
            tvMsgBubble.setTranslationX(starItemLocation[0] - bubbleWidth * 2 / 3 - bubbleWidth / 8);
            bubbleOffsetX = bubbleWidth * 2 / 3 + bubbleWidth / 8;
        }
    }

    /**
     * 隐藏气泡消息
     */
    private void dismissMsgBubble() {
        // Clearing the flag also stops the scroll listener from repositioning a hidden bubble.
        showMsgBubbleEnable = false;
        ivMsgArrow.setVisibility(INVISIBLE);
        tvMsgBubble.setVisibility(INVISIBLE);
    }

    /**
     * Read by msgThread and written by onPause/onResume from the UI thread.
     */
    private boolean pause = false;
    private Thread msgThread;

    public void setActivity(BaseActivity activity, String targetId) {
        this.activity = activity;
        this.commentTargetId = targetId;
    }

    public void onResume() {
        pause = false;
    }

    public void onPause() {
        pause = true;
    }

    /**
     * Interrupting the thread ends the comment loop, and clearing the handler drops any bubble
     * still queued for display.
     */
    public void onDestroy() {
        if (msgThread != null) {
            msgThread.interrupt();
            msgThread = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
