/*
 * Shows a short vertical list of session users beside the player, with a round button below it.
 * The button shows either a new-message marker or the plain open icon. notifyData rebuilds the
 * list the adapter was created with from a StarAndOwnListBean, capped at three users, then updates
 * the button and refreshes the adapter with the type. The type decides whether the button shows
 * (it is hidden for type 2) and sets the adapter's view type. The dp sizes are converted to pixels
 * once, on inflation.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.ui.adapter.LiveUserPreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeftViewComponent extends LinearLayout {

    /**
     * Cap applied in getReproList: a user list of 5 is cut to its first 3.
     */
    private final static int USER_LIMIT_SIZE = 3; //在播放器中显示的用户数
    private LiveUserPreAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SessionUserBean> list;
    private int dp20, dp30, dp15, dp10;

    private TextView portraitTv;

    public LiveUserPreAdapter getAdapter() {
        return adapter;
    }

    public TextView getPortraitTv() {
        return portraitTv;
    }

    public LeftViewComponent(Context context) {
        super(context);
    }

    public LeftViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView leftRv = findViewById(R.id.left_rv);
        portraitTv = findViewById(R.id.portrait_open_tv);
        list = new ArrayList<>();
        leftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveUserPreAdapter(R.layout.live_user_pre_item, list, getContext());
        leftRv.setAdapter(adapter);

        dp20 = SystemUtils.dip2px(getContext(), 20);
        dp30 = SystemUtils.dip2px(getContext(), 30);
        dp15 = SystemUtils.dip2px(getContext(), 15);
        dp10 = SystemUtils.dip2px(getContext(), 10);

    }

    //更新底部按钮
    public void updateBottomView(boolean isNewMsg, int type) {
        // Type 2 hides the button entirely; every other type shows it in one of two sizes.
        if (isShowBottomView(type)) {
            portraitTv.setVisibility(VISIBLE);
            // A new message gives a 20dp red marker with an ellipsis; otherwise the button is an
            // empty 30dp open icon. Both keep a 15dp bottom margin and a 10dp top margin.
            if (isNewMsg) {
                portraitTv.setText("…");
                LayoutParams layoutParams = new LayoutParams(dp20, dp20);
                layoutParams.bottomMargin = dp15;
                layoutParams.topMargin = dp10;
                portraitTv.setLayoutParams(layoutParams);
                portraitTv.setBackgroundResource(R.drawable.live_new_message_red);

            } else {
                portraitTv.setText("");
                LayoutParams layoutParams = new LayoutParams(dp30, dp30);
                layoutParams.bottomMargin = dp15;
                layoutParams.topMargin = dp10;
                portraitTv.setLayoutParams(layoutParams);
                portraitTv.setBackgroundResource(R.drawable.portrait_open);
            }
        } else {
            portraitTv.setVisibility(GONE);
        }
    }

    public void notifyData(StarAndOwnListBean data, int type) {

        list.clear();
        list.addAll(getReproList(data, type));

        //处理是否显示三个点
        updateBottomView(data != null && data.isNewMsg(), type);
        // The view type is set before notifyDataSetChanged so that the rebind uses it.
        adapter.setViewType(type);
        adapter.notifyDataSetChanged();

    }

    private List<SessionUserBean> getReproList(StarAndOwnListBean data, int type) {
        if (data == null) {
            int size = getDefSize(type);
            //默认值
            return crateDefList(size);
        }
        // A missing or empty user list is sized from the star count through getLimitSize; for
        // example, type 3 with 2 stars gives 2.
        if (data.getUserList() == null || data.getUserList().size() == 0) { //代表是默认的，获取上麦人数
            // 取出上麦人数
            int realSize = getLimitSize(type, data.getStarNum());
            return crateDefList(realSize);
        }
        if (data.getUserList().size() > USER_LIMIT_SIZE) {
            // subList is a view of the bean's list, but notifyData copies its elements into the
            // adapter's own list.
            return data.getUserList().subList(0, USER_LIMIT_SIZE);
        }
        return data.getUserList();
    }

    //寻找第index个
    private SessionUserBean findBeanByIndex(List<SessionUserBean> list, int index) {
        if (index >= list.size()) {
            return new SessionUserBean();
        }
        return list.get(index);
    }

    //获取有限的个数
    private List<SessionUserBean> getLimitList(List<SessionUserBean> list, int size) {
        List<SessionUserBean> limitList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            limitList.add(findBeanByIndex(list, i));
        }
        return limitList;
    }

    private List<SessionUserBean> crateDefList(int num) {//创建默认的列表
        List<SessionUserBean> list = new ArrayList<>();
        return list;
    }

    private int getDefSize(int type) {
        return 0;
    }



    private boolean isShowBottomView(int type) {

        return type != 2;

    }

    /**
     * Type 2 gives 2 and type 5 gives 3. Type 3 gives the star count capped at 3, so 5 stars gives
     * 3 and 2 gives 2. Any other type gives 1.
     */
    private int getLimitSize(int type, int realSize) {
        if (type == 2) {
            return 2;
        } else if (type == 5) {
            return 3;
        } else if (type == 3) {
            if (realSize <= 3) {
                return realSize;
            }
            return 3;
        }
        return 1;
    }

}
