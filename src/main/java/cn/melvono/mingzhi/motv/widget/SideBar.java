/*
 * Draws a vertical index strip from the shared `UserFriendPresenter.mLetters` array, one letter
 * per fixed 50 px row starting at the top. Touch handling maps the finger's Y position to a row
 * and reports that letter through `SideBarTouchListener`. It reports release or cancel through
 * `onTouchUp`. The touched letter is stored in `mCurrentTouchLetter`, and `onDraw` uses it to
 * paint that row in a highlight colour.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.presenter.UserFriendPresenter;

import com.jess.arms.utils.BaseSystemUtils;

public class SideBar extends View {

    private String mCurrentTouchLetter;
    private int mViewHeight;
    private Paint mPaint = new Paint();
    private SideBarTouchListener mTouchListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setAntiAlias(true);
        // The text size is converted from 12 dp so the letters scale with screen density.
        mPaint.setTextSize(BaseSystemUtils.dip2px(context, 12));
        mPaint.setColor(context.getResources().getColor(R.color.color_9b9b9b));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The width fits one letter, with "A" as the reference, plus horizontal padding. The
        // height is taken as is from the spec and does not depend on the letter count.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mPaint.measureText("A"));

        setMeasuredDimension(width, heightSpecSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // each letter occupies a fixed 50px row
        mViewHeight =  (int) (UserFriendPresenter.mLetters.length * 50f);

        for (int i = 0; i < UserFriendPresenter.mLetters.length; i++) {
            String rawLetter = UserFriendPresenter.mLetters[i];
            float textWidth = mPaint.measureText(rawLetter);

            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float textLeft = getPaddingLeft() + (contentWidth - textWidth) / 2;

            // The first term is the centre of row i, 25 + i·50; for i = 2 that is 125. Adding half
            // the font height and subtracting its descent places the baseline so the glyph is
            // vertically centred on that point.
            float baseLine = 25 + i * 50 + (mPaint.getFontMetrics().bottom - mPaint
                    .getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom;

            // The paint colour is set on every row, because the shared `Paint` would otherwise
            // carry the highlight colour over to the rows after it.
            if(UserFriendPresenter.mLetters[i].equals(mCurrentTouchLetter)) {
                mPaint.setColor(getResources().getColor(R.color.color_594B34));
                canvas.drawText(rawLetter, textLeft, baseLine, mPaint);
            } else {
                mPaint.setColor(getResources().getColor(R.color.color_9b9b9b));
                canvas.drawText(rawLetter, textLeft, baseLine, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                // The row index must match the 50 px spacing used in `onDraw`. For example, y =
                // 130 gives row 2, a negative y clamps to 0, and a y below the last row clamps to
                // the last letter.
                int touchIndex = (int) (event.getY() / 50);
                if (touchIndex < 0) {
                    touchIndex = 0;
                }
                if (touchIndex > UserFriendPresenter.mLetters.length - 1) {
                    touchIndex = UserFriendPresenter.mLetters.length - 1;
                }

                mCurrentTouchLetter = UserFriendPresenter.mLetters[touchIndex];
                // Down and move events fire `onTouch` repeatedly while the finger stays on the
                // same letter, so listeners may receive duplicates.
                if(mTouchListener != null && !TextUtils.isEmpty(mCurrentTouchLetter)) {
                    mTouchListener.onTouch(mCurrentTouchLetter);
                }

                mCurrentTouchLetter = UserFriendPresenter.mLetters[touchIndex];

                break;

            // Any other action, such as up or cancel, clears the highlight and ends the selection.
            default:
                mCurrentTouchLetter = null;
                if(mTouchListener != null) {
                    mTouchListener.onTouchUp();
                }
                break;
        }
        // Redraws after every event so the highlight follows the finger or disappears on release.
        invalidate();

        // Returning true claims the gesture, so later move and up events are delivered to this
        // view.
        return true;
    }

    public void setOnSideBarTouchListener(SideBarTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    public interface SideBarTouchListener {
        void onTouch(String letter);

        void onTouchUp();
    }

}
