/*
 * Draws danmu items that scroll right to left on horizontal tracks. add queues a model on the
 * view's message queue, sorted by priority. Each onDraw first moves queued models into tracks that
 * have room at the right edge, then shifts every showing model by speed times elapsed time, drops
 * those past the left edge, and paints the rest. The frame loop reposts itself while anything is
 * showing or waiting and the view is not released. Touches pick the topmost touchable item and
 * report it to that model's whole-item listener or voice listener.
 */
package com.pribenix.danmulib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribenix.danmulib.listener.IDanMuParent;
import com.pribenix.danmulib.listener.OnDanMuTouchCallBackListener;
import com.pribenix.danmulib.model.DanMuModel;
import com.pribenix.danmulib.model.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 滚动弹幕：弹幕按轨道从右向左移动，轨道已满时按优先级排队等待
 */
public class DanMuView extends View implements IDanMuParent {

    /**
     * Models on screen, in the order they were placed; later entries are drawn on top and are
     * found first by findModel.
     */
    private final List<DanMuModel> showing = new ArrayList<>();
    /**
     * Models not yet placed, kept in descending priority order.
     */
    private final List<DanMuModel> waiting = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int padding;
    private final int trackHeight;
    /**
     * Pixels per millisecond. At density 2, 80dp per second is 160px per second, or 0.16px per ms,
     * which is about 2.6px in a 16ms frame.
     */
    private final float speed;
    /**
     * Uptime of the previous frame; 0 means the loop is idle, so the next frame moves nothing.
     */
    private long lastFrame;
    private boolean released;
    /**
     * The model picked on ACTION_DOWN and reported on ACTION_UP.
     */
    private DanMuModel touched;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = DimensionUtil.dpToPx(context, 3);
        trackHeight = DimensionUtil.dpToPx(context, 36);
        speed = DimensionUtil.dpToPx(context, 80) / 1000f;
    }

    /**
     * Undoes release so that add accepts models again, and restarts the frame loop with a zero
     * first step.
     */
    public void prepare() {
        released = false;
        lastFrame = 0;
        postInvalidateOnAnimation();
    }

    @Override
    public void add(final DanMuModel danMuModel) {
        if (danMuModel == null) {
            return;
        }
        // The released flag is checked when this posted code runs, not when add is called.
        post(() -> {
            if (released) {
                return;
            }
            int i = 0;
            // Skips past every model of equal or higher priority, so equal priorities stay first
            // come, first served. With priorities [5, 3, 3], a new 3 goes to index 3 and a new 4
            // goes to index 1.
            while (i < waiting.size() && waiting.get(i).getPriority() >= danMuModel.getPriority()) {
                i++;
            }
            waiting.add(i, danMuModel);
            postInvalidateOnAnimation();
        });
    }

    @Override
    public void clear() {
        showing.clear();
        waiting.clear();
        touched = null;
        // The next onDraw finds both lists empty, resets lastFrame and stops reposting.
        invalidate();
    }

    @Override
    public void release() {
        released = true;
        clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first frame after idle moves nothing. The step is capped at 100ms so that a stalled
        // frame cannot jump items far across the screen.
        long elapsed = lastFrame == 0 ? 0 : Math.min(now - lastFrame, 100);
        lastFrame = now;
        // Placement comes before movement, so a model placed now starts at the right edge and
        // already moves by this frame's step.
        dispatchWaiting();
        Iterator<DanMuModel> it = showing.iterator();
        while (it.hasNext()) {
            DanMuModel model = it.next();
            model.x -= speed * elapsed;
            // Removed once its right edge has passed the view's left edge.
            if (model.x + model.width < 0) {
                it.remove();
                continue;
            }
            drawModel(canvas, model);
        }
        // With nothing left, lastFrame returns to 0 so the next add does not count the idle gap as
        // elapsed time.
        if (showing.isEmpty() && waiting.isEmpty()) {
            lastFrame = 0;
        } else if (!released) {
            postInvalidateOnAnimation();
        }
    }

    private void dispatchWaiting() {
        // Nothing is placed until layout has given the view a size; models keep waiting.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // There is at least one track even when the view is shorter than a track; a 300px view
        // with 99px tracks has 3.
        int tracks = Math.max(1, getHeight() / trackHeight);
        Iterator<DanMuModel> it = waiting.iterator();
        while (it.hasNext()) {
            DanMuModel model = it.next();
            // The preferred track is clamped into range, tried first, and the search then wraps
            // round: preferred track 2 of 3 tries 2, 0, 1.
            int preferred = Math.min(Math.max(model.getDisplayTrack(), 0), tracks - 1);
            // A model with no free track stays queued, while later, lower-priority models can
            // still be placed in this same pass.
            for (int n = 0; n < tracks; n++) {
                int track = (preferred + n) % tracks;
                if (isTrackFree(track, model.marginLeft)) {
                    // Measured only on placement, because width and height are needed for
                    // centering here and for later track checks.
                    measure(model);
                    model.track = track;
                    model.x = getWidth();
                    // Centers the item in its track: track 1, track height 99 and item height 60
                    // give y = 99 + 19.5 = 118.5.
                    model.y = track * trackHeight + (trackHeight - model.height) / 2f;
                    showing.add(model);
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * A track is free when every item on it has its right edge plus the gap within the view width.
     * At width 1080 and gap 30, an item at x 900 with width 200 reaches 1130 and blocks the track.
     */
    private boolean isTrackFree(int track, int gap) {
        for (DanMuModel model : showing) {
            if (model.track == track && model.x + model.width + gap > getWidth()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lays the text out at its desired width rather than the view width, with a minimum of 1px. It
     * shares textPaint, so size and colour are set on every call.
     */
    private StaticLayout textLayout(DanMuModel model) {
        textPaint.setTextSize(model.textSize);
        textPaint.setColor(model.textColor);
        CharSequence text = model.text == null ? "" : model.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        return new StaticLayout(text, textPaint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    private void measure(DanMuModel model) {
        StaticLayout layout = textLayout(model);
        // Height is the tallest of the avatar, the text and the voice icon, plus padding above and
        // below.
        int height = Math.max(model.avatarHeight, Math.max(layout.getHeight(), model.voiceIconHeight));
        // Example with padding 6, avatar 60, margin 10 and text 200: 6 + 60 + 10 + 200 + 12 = 288.
        // A 40px voice icon adds 46, giving 334.
        int width = padding + model.avatarWidth + model.textMarginLeft + layout.getWidth() + padding * 2;
        if (model.voiceIcon != null) {
            width += model.voiceIconWidth + padding;
        }
        model.width = width;
        model.height = height + padding * 2;
    }

    private void drawModel(Canvas canvas, DanMuModel model) {
        float left = model.x;
        float top = model.y;
        // Half the height rounds the ends into semicircles.
        float radius = model.height / 2f;
        rect.set(left, top, left + model.width, top + model.height);
        // Without a usable background bitmap, a semi-transparent black rounded rectangle is drawn
        // instead.
        if (model.background && model.backgroundImage != null) {
            canvas.drawBitmap(model.backgroundImage, null, rect, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x4D000000);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (model.outStrokes) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(padding / 2f);
            paint.setColor(model.outStrokeColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        // cx walks left to right through the avatar, the text and the voice icon; cy is the
        // vertical center that every part is aligned on.
        float cx = left + padding;
        float cy = top + model.height / 2f;
        if (model.avatarWidth > 0) {
            rect.set(cx, cy - model.avatarHeight / 2f, cx + model.avatarWidth, cy + model.avatarHeight / 2f);
            // A missing or recycled avatar shows as a gray circle.
            drawBitmap(canvas, model.avatar, Color.GRAY);
            if (model.avatarStrokeColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(padding / 2f);
                paint.setColor(model.avatarStrokeColor);
                canvas.drawOval(rect, paint);
            }
            if (model.auth != null) {
                // rect still holds the avatar bounds here, so the badge lands in their
                // bottom-right corner. cx then advances by avatarWidth, because rect has been
                // overwritten.
                rect.set(rect.right - model.authWidth, rect.bottom - model.authHeight, rect.right, rect.bottom);
                drawBitmap(canvas, model.auth, 0);
            }
            cx += model.avatarWidth;
        }

        cx += model.textMarginLeft;
        // Rebuilt every frame with the same settings as in measure, so the drawn text matches the
        // measured width.
        StaticLayout layout = textLayout(model);
        canvas.save();
        canvas.translate(cx, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
        cx += layout.getWidth() + padding;

        if (model.voiceIcon != null) {
            rect.set(cx, cy - model.voiceIconHeight / 2f, cx + model.voiceIconWidth, cy + model.voiceIconHeight / 2f);
            // Stored relative to the model's top-left corner so onTouchEvent can test it after the
            // model has moved.
            model.voiceRect.set(rect.left - left, rect.top - top, rect.right - left, rect.bottom - top);
            drawBitmap(canvas, model.voiceIcon, 0);
            if (model.voiceDuration != null && !model.voiceDuration.isEmpty()) {
                textPaint.setTextSize(model.voiceDurationTextSize);
                textPaint.setColor(model.voiceDurationTextColor);
                // The baseline puts the text's vertical middle on cy: with ascent -30 and descent
                // 8, the baseline sits at cy + 11.
                canvas.drawText(model.voiceDuration, rect.left + model.voiceDurationTextMarginLeft,
                        cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
        }
    }

    /**
     * Draws into the shared rect. A placeholder of 0 means nothing is drawn when the bitmap is
     * missing or recycled.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, int placeholder) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        } else if (placeholder != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(placeholder);
            canvas.drawOval(rect, paint);
        }
    }

    private DanMuModel findModel(float x, float y) {
        // Searches newest first, so where items overlap, the one drawn on top wins; the bounds
        // test is inclusive.
        for (int i = showing.size() - 1; i >= 0; i--) {
            DanMuModel model = showing.get(i);
            if (model.isTouchEnable() && x >= model.x && x <= model.x + model.width
                    && y >= model.y && y <= model.y + model.height) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = findModel(event.getX(), event.getY());
                // Returning true only on a hit keeps the rest of the gesture coming to this view.
                return touched != null;
            case MotionEvent.ACTION_UP:
                // The model chosen on ACTION_DOWN is reported wherever the finger lifts. Only the
                // choice between the voice listener and the whole-item listener depends on the up
                // position.
                DanMuModel model = touched;
                touched = null;
                if (model == null) {
                    return false;
                }
                // The up position is converted into the model's current coordinates, because the
                // model kept moving while it was pressed.
                boolean onVoice = model.voiceIcon != null
                        && model.voiceRect.contains(event.getX() - model.x, event.getY() - model.y);
                OnDanMuTouchCallBackListener listener = onVoice
                        ? model.getOnChildViewTouchCallBackListener() : model.getOnTouchCallBackListener();
                if (listener != null) {
                    listener.callBack(model);
                }
                // Also runs the view's own click handling, such as any OnClickListener.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                return false;
            default:
                // Moves and other actions stay consumed while a model is held.
                return touched != null;
        }
    }
}
