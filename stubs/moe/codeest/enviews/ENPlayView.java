// Stand-in for enviews' ENPlayView: a play/pause button drawn as a triangle or two bars.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * enviews animates the icon's path from one shape to the other over this duration; this stub swaps
 * the shape at once and fades the whole view in from transparent instead.
 */
public class ENPlayView extends View {
    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mCurrentState = STATE_PAUSE;
    private int mDuration = 1200;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void play() {
        setState(STATE_PLAY);
    }

    public void pause() {
        setState(STATE_PAUSE);
    }

    private void setState(int state) {
        if (mCurrentState == state) return;
        mCurrentState = state;
        setAlpha(0f);
        animate().alpha(1f).setDuration(mDuration).start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        mPath.reset();
        if (mCurrentState == STATE_PLAY) {
            canvas.drawRect(w * 0.3f, h * 0.25f, w * 0.43f, h * 0.75f, mPaint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.7f, h * 0.75f, mPaint);
        } else {
            mPath.moveTo(w * 0.35f, h * 0.25f);
            mPath.lineTo(w * 0.75f, h * 0.5f);
            mPath.lineTo(w * 0.35f, h * 0.75f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
