/*
 * Lays out a list of label beans as tappable single-line TextViews that wrap into rows, placing
 * each child in this RelativeLayout by absolute left and top margins. The constructor reads the
 * styling attributes and works out the usable row width from the layout's own width minus its
 * horizontal margins. setTextViews then builds, measures and positions the views against that
 * width, groups them by row and adds only the first three rows. Taps go to the registered listener
 * with the item's index and bean. dealData and its recursive helper reorder plain strings so
 * narrower ones fill gaps left in a row, measuring each with a throwaway TextView from
 * getNewTextView.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动换行的textview
 */

public class MultipleTextView extends RelativeLayout {

    private int textColor;
    private float textSize;
    private int wordMargin; // 文字之间的空隙
    private int lineMargin; // 行间空隙
    private Drawable textBackground;
    private int textPaddingLeft; // 文字EdgeLeft
    private int textPaddingRight;
    private int textPaddingTop;
    private int textPaddingBottom;
    private float drawablePadding;// drawable和文字之间的距离
    private Context context;
    /**
     * Usable row width in pixels, set once in the constructor; every wrap decision and each
     * child's max width compare against it.
     */
    private int layout_width;
    private OnMultipleTVItemClickListener listener;

    /**
     * Receives the tapped view, its index in the list passed to setTextViews, and the bean at that
     * index.
     */
    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position, UserInfoBean.Label phraseGroupListBean);
    }


    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Multiple);
        textColor = a.getColor(R.styleable.Multiple_textTextColor, 0xff00ff00);
        textSize = a.getDimension(R.styleable.Multiple_textTextSize, 24);
        drawablePadding = a.getDimension(R.styleable.Multiple_textDrawablePadding, 5);
        // The dimension comes back in pixels, but TextView.setTextSize takes sp, so it is
        // converted here; for example 48px with scaledDensity 2 becomes (int)(24 + 0.5) = 24.
        textSize = px2sp(context, textSize);
        wordMargin = a.getDimensionPixelSize(R.styleable.Multiple_textWordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.Multiple_textLineMargin, 0);
        textBackground = a.getDrawable(R.styleable.Multiple_textBackground);
        textPaddingLeft = a.getDimensionPixelSize(R.styleable.Multiple_textPaddingLeft, 0);
        textPaddingRight = a.getDimensionPixelSize(R.styleable.Multiple_textPaddingRight, 0);
        textPaddingTop = a.getDimensionPixelSize(R.styleable.Multiple_textPaddingTop, 0);
        textPaddingBottom = a.getDimensionPixelSize(R.styleable.Multiple_textPaddingBottom, 0);
        a.recycle();


        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_width, // 0
                android.R.attr.layout_height, // 1
                android.R.attr.layout_marginLeft, // 2
                android.R.attr.layout_marginRight// 3
        });

        // 先取得屏幕的宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        try {
            // match_parent and fill_parent are stored as enum integers, not dimensions, so reading
            // them as a pixel size throws and the catch falls back to the full screen width.
            layout_width = ta.getDimensionPixelSize(0, dm.widthPixels);
        } catch (Exception e) { // 捕获到异常说明，传递过来的参数是match_parent或者fill_parent
            layout_width = dm.widthPixels;
        }

        // 再去掉左右两边的magin
        int leftMargin = ta.getDimensionPixelSize(2, 0);
        int rightMargin = ta.getDimensionPixelSize(3, 0);
        // For example a 1080px screen with 30px margins on each side leaves 1020px per row.
        layout_width -= (leftMargin + rightMargin);

        ta.recycle();// 一定要调用，否则这次的设定会对下次的使用造成影响
    }


    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    public OnMultipleTVItemClickListener getOnMultipleTVItemClickListener() {
        return listener;
    }

    public void clearAllViews() {
        this.removeAllViews();
    }

    /**
     * 设置多个TextView到MultipleTextView中
     *
     * @param dataList 即将显示的数据集合
     */
    public void setTextViews(final List<UserInfoBean.Label> dataList) {
        // An empty or null list returns without touching current children; a non-empty call
        // appends to what is already there, so clearAllViews is what resets the widget.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int leftMarginWidth = 0;
        int topMarginHeight = 0;

        int line = 0;
        // Row index to the views on that row; row 0 is created up front so the first item always
        // has a list to join.
        Map<Integer, List<TextView>> maps = new HashMap<>();
        List<TextView> lineList = new ArrayList<>();
        maps.put(line, lineList);

        for (int i = 0; i < dataList.size(); i++) {
            TextView localTextView = new TextView(context);
            final UserInfoBean.Label phraseItem = dataList.get(i);
            // This ends the whole loop, so every item after the first null bean or null name is
            // dropped.
            if(phraseItem == null || phraseItem.labelName==null ) {
                break;
            }
            localTextView.setCompoundDrawablePadding((int) drawablePadding);
            localTextView.setEllipsize(TextUtils.TruncateAt.END);
            localTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            localTextView.setSingleLine();
            localTextView.setMaxWidth(layout_width);
            localTextView.setTextSize(textSize);
            if (textBackground != null) {
                Drawable.ConstantState backgroundState = textBackground.getConstantState();
                // Each view gets its own mutated copy when the drawable can be cloned, so state
                // changes on one label do not show on the others.
                localTextView.setBackground(backgroundState != null
                        ? backgroundState.newDrawable(getResources()).mutate() : textBackground);
            }
            localTextView.setTextColor(textColor);
            localTextView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            localTextView.setTag(i);
            localTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    //防止暴力点击
                    if (DoubleClickUtils.isFastClick()) {
                    } else {
                        if (listener != null) {
                            // The tag holds the loop index, which points into the dataList
                            // captured by this call.
                            int position = (int) v.getTag();
                            listener.onMultipleTVItemClick(v, position, dataList.get(position));
                        }
                    }
                    // Tracking runs on every click, including fast clicks that skip the listener.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            String text  ="";
            // Names longer than five characters are cut, so "abcdefg" shows as "abcde...".
            if(phraseItem.labelName.length()>5){
                text = phraseItem.labelName.substring(0,5)+"...";
            }else{
                text = phraseItem.labelName;
            }
            localTextView.setText(text);
            // Measuring with UNSPECIFIED gives the view's natural size, which the wrap check below
            // needs before the view is attached.
            localTextView.measure(MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED));
            // The measured height serves as the row height when moving down to a new row.
            int textWidth = localTextView.getMeasuredHeight();
            int measuredWidth = getMeasuredWidth(localTextView);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // With layout_width 1000, items 400px wide and wordMargin 20: the first sits at 0, the
            // second at 420 (420 + 400 ≤ 1000), and the third would need 840 + 400 > 1000, so it
            // starts a new row at left 0, one row height plus lineMargin lower.
            if (leftMarginWidth + measuredWidth > layout_width) {
                line += 1;
                leftMarginWidth = 0;
                topMarginHeight += (textWidth + lineMargin);
                lineList = new ArrayList<>();
                maps.put(line, lineList);
            }

            params.leftMargin = leftMarginWidth;
            params.topMargin = topMarginHeight;
            leftMarginWidth += (measuredWidth + wordMargin);
            localTextView.setLayoutParams(params);
            lineList.add(localTextView);
        }

        // Rows 0 to 2 are shown at most; views built for later rows are never added.
        int showLine = line >= 2 ? 2 : line;

        for (int key = 0; key <= showLine; key++) {
            // Every row index from 0 to line was put into the map when that row began, so this
            // lookup finds a list.
            List<TextView> textViewList = maps.get(key);
            for (int i = 0; i < textViewList.size(); i++) {
                addView(textViewList.get(i));
            }
        }

    }

    private void setLeftDrawable(TextView textView, int resource) {
        Drawable drawable = context.getResources().getDrawable(resource);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    public int getMeasuredWidth(View view) {
        // This only holds a real value after measure has run on the view.
        int width = view.getMeasuredWidth();
        return width;
    }

    // px → sp 根据分辨率
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    /**
     * 按显示宽度重新排列字符串，尽量让每行填满 screenWidth
     */
    public ArrayList<String> dealData(ArrayList<String> info, int screenWidth) {

        ArrayList<String> dealedInfo = new ArrayList<String>();
        ArrayList<String> oldInfo = new ArrayList<String>();
        // yWidth is the width left in the current row; when it equals screenWidth the next string
        // starts a new row.
        int yWidth = screenWidth;
        for (int i = 0; i < info.size(); i++) {
            oldInfo.add(info.get(i));
        }

        for (int i = 0; i < info.size(); i++) {
            // Strings are matched by equality, so a string equal to one already placed is skipped
            // and duplicates appear once.
            if (!dealedInfo.contains(info.get(i))) {
                if (yWidth == screenWidth) {
                    int cha = getTextViewWidth(info.get(i));
                    // A string at least as wide as the row takes a row alone; yWidth stays full,
                    // so the next string also starts a row.
                    if (cha >= yWidth) {
                        dealedInfo.add(info.get(i));
                    } else {
                        dealedInfo.add(info.get(i));
                        yWidth = screenWidth - cha;
                    }
                } else {
                    // The helper fills the remaining width, and its recursion always returns
                    // false, so yWidth goes back to a full row afterwards.
                    boolean getRight = getRightString(yWidth, oldInfo, dealedInfo, i);
                    if (!getRight) {
                        yWidth = screenWidth;
                    }
                    if (!dealedInfo.contains(info.get(i))) {
                        // If string i did not fit the gap it is revisited as the start of a new
                        // row. For example, with width 100 and A=60, B=50, C=30: A leaves 40, C
                        // fills the gap, B is retried and starts a row, giving A, C, B.
                        i--;
                    }
                }
            }
        }
        return dealedInfo;
    }

    private boolean getRightString(int yWidth, ArrayList<String> info,
                                   ArrayList<String> dealedInfo, int which) {
        boolean realeasePython = false;
        // Takes the first unplaced string from index which that fits, then recurses with the width
        // that is left until nothing fits.
        for (int i = which; i < info.size(); i++) {
            if (!dealedInfo.contains(info.get(i))) {
                int cha = getTextViewWidth(info.get(i));
                if (cha <= yWidth) {
                    dealedInfo.add(info.get(i));
                    realeasePython = getRightString(yWidth - cha, info, dealedInfo,
                            which);
                    return realeasePython;
                }
            }
        }
        return realeasePython;
    }


    public TextView getNewTextView(String str) {
        TextView localTextView = new TextView(context);
        localTextView.setCompoundDrawablePadding((int) drawablePadding);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        localTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        localTextView.setSingleLine();
        localTextView.setMaxWidth(layout_width);
        localTextView.setTextSize(textSize);
        if (textBackground != null) {
            localTextView.setBackgroundDrawable(textBackground);
        }
        localTextView.setTextColor(textColor);
        localTextView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        localTextView.setText(str);

        return localTextView;
    }


    public int getTextViewWidth(String str) {
        // Builds a TextView with the same styling as the labels, so the measured width matches
        // what a label would take, padding included.
        TextView textView = getNewTextView(str);
        textView.measure(MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
        int measuredWidth = getMeasuredWidth(textView);
        return measuredWidth;
    }


}
