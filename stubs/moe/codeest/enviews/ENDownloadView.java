// Stand-in for enviews' ENDownloadView: a loading indicator with pre/loading states, drawn as a turning arc.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * enviews draws an animated arrow and line through its states; this stub only turns a 270° arc by
 * 12° on each 16 ms redraw while downloading, and shows a plain ring otherwise.
 */
public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCurrentState = STATE_PRE;
    private float mAngle;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xFFFFFFFF);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void start() {
        mCurrentState = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        mCurrentState = STATE_PRE;
        mAngle = 0;
        invalidate();
    }

    public void release() {
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 6;
        if (r <= 0) return;
        mOval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        if (mCurrentState == STATE_DOWNLOADING) {
            canvas.drawArc(mOval, mAngle, 270, false, mPaint);
            mAngle = (mAngle + 12) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawOval(mOval, mPaint);
        }
    }
}
