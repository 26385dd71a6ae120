/*
 * Press-and-hold voice recording button built on the shared AudioManageXF recorder. A long press
 * starts recording, and the prepared callback goes through mHandler to open the dialog and start a
 * ticker thread that adds 100 ms to mTime every 100 ms. Moves switch between the recording look
 * and the cancel look. The release then decides the outcome: too short, kept, or discarded.
 * isRecordering, mReady and mCurState are shared by the touch handler, mHandler and the ticker,
 * and reset() returns all three to idle.
 */
package com.pribenix.videosession.im.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;

public class AudioRecorderButtonXF extends AppCompatButton implements AudioManageXF.AudioStateListener {
    private Context mContext;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDERING = 2;
    private static final int STATE_WANT_TO_CALCEL = 3;
    /**
     * Extra vertical slack in pixels above and below the button before a move counts as
     * cancelling; there is no horizontal slack.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    /**
     * Message codes handled by mHandler. Each is sent from a recorder callback or the ticker
     * thread so the UI work runs on the handler's looper.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_CURRENT_TIME = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    private static final int MSG_COUNT_DOWN_DONE = 0x113;

    /**
     * Current look of the button; changeState ignores a request for the state already held.
     */
    private int mCurState = STATE_NORMAL;

    /**
     * True from the prepared message until reset(). It keeps the ticker running and gates move
     * handling and the dialog update in changeState.
     */
    private boolean isRecordering = false;
    private AudioDialogManage audioDialogManage;
    private AudioManageXF mAudioManage;

    /**
     * Elapsed recording time in milliseconds, advanced by the ticker in steps of 100.
     */
    private int mTime;
    /**
     * Set by the long press that started the recorder; an UP without it means no recording was
     * begun.
     */
    private boolean mReady;
    /**
     * Five volume images indexed 0–4 by the clamped level from onUpdate.
     */
    private int[] arrayImageId={
            R.drawable.ic_kol_voice_1,
            R.drawable.ic_kol_voice_2,
            R.drawable.ic_kol_voice_3,
            R.drawable.ic_kol_voice_4,
            R.drawable.ic_kol_voice_5,
    };
    /**
     * Resource ids applied by changeState. The setters below replace them, and the new ids show
     * only on the next state change.
     */
    private int normalBgId=R.drawable.shape_recorder_normal_bg;
    private int pressBgId=R.drawable.shape_recorder_press_bg;
    private int normalColorId=R.color.color_594B34;
    private int pressColorId=R.color.color_DEC089;

    private String skuId;

    private String filmId;
    public AudioRecorderButtonXF(Context context) {
        // Sets only the context; the dialog, the recorder and its listeners are created by the
        // attribute constructor used for layout inflation.
        super(context, null);
        mContext=context;
    }

    public AudioRecorderButtonXF(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        audioDialogManage = new AudioDialogManage(getContext());
        final String dir = context.getExternalCacheDir().getAbsolutePath() + "/SmartCinema/VoiceCache";
        mAudioManage = AudioManageXF.getInstance();
        mAudioManage.setOnAudioStateListener(this);
        // Recording starts on the long press, not on ACTION_DOWN: mTime restarts at 0 and mReady
        // is set. Returning false leaves the long press unconsumed.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mTime = 0;
                mReady = true;
                mAudioManage.startRecorder(dir,context);
                return false;
            }
        });
        mAudioManage.setOnAudioStatusUpdateListener(new AudioManageXF.OnAudioStatusUpdateListener() {
            public void onUpdate(int db, long time) {
                // Levels above 4 are clamped to the last image, e.g. a level of 7 shows
                // ic_kol_voice_5.
                if(db>=4){
                    db=4;
                }
                if(audioDialogManage.ivVoice!=null){
                    audioDialogManage.ivVoice.setImageResource(arrayImageId[db]);
                }
            }

            @Override
            public void onComplete(String stringBuffer, String filePath) {
                if (mListener != null) {
                    // Seconds come from the ticker's mTime, truncated, so 3400 ms reports 3.
                    mListener.onFinish(mTime/1000,stringBuffer,filePath);
                }

            }
        });
    }

    public interface AudioFinishRecorderListener {
        void onFinish(int second, String stringBuffer, String mCurrentFilePath);
    }


    private AudioFinishRecorderListener mListener;

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // 显示应该是在audio end prepared之后
                    audioDialogManage.showRecorderingDialog();
                    // Must be set before the ticker starts, since its loop exits at once while
                    // this is false.
                    isRecordering = true;
                    new Thread(mUpdateCurTimeRunnable).start();
                    break;
                case MSG_CURRENT_TIME:
                    audioDialogManage.updateCurTime(String.valueOf(mTime/1000));
                    break;
                case MSG_DIALOG_DISMISS:
                    audioDialogManage.dismissDialog();
                    break;
                case MSG_COUNT_DOWN_DONE:
                    // Reached when mTime hits 15000 ms. The recorder is released as on a normal
                    // keep and the button goes idle, so the later UP finds mReady false.
                    mAudioManage.release();
                    audioDialogManage.dismissDialog();
                    reset();
                    break;
            }
        }

    };

    private Runnable mUpdateCurTimeRunnable = new Runnable() {
        public void run() {
            // Runs until reset() clears isRecordering, so it stops within one 100 ms sleep of the
            // release.
            while (isRecordering) {
                try {
                    Thread.sleep(100);
                    mTime += 100;
                    mHandler.sendEmptyMessage(MSG_CURRENT_TIME);
                    // After 150 ticks of 100 ms, mTime equals exactly 15000 and the stop message
                    // is posted once.
                    if(mTime == 15000){
                        mHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The button takes the pressed look at once, but changeState updates the dialog
                // only after the prepared message sets isRecordering.
                changeState(STATE_RECORDERING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecordering) {
                    // Moves before the recorder is prepared are ignored.
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CALCEL);
                    } else {
                        changeState(STATE_RECORDERING);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // This is an UP before the long press fired: no recorder was started, so only the
                // button is reset.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Under 900 ms, or before the prepared message arrived, counts as too short: 800
                // ms is cancelled, 900 ms is kept. The hint dialog is dismissed 1300 ms later via
                // mHandler.
                if (!isRecordering || mTime < 900) {
                    audioDialogManage.tooShort();
                    mAudioManage.cancel(false);
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else if (mCurState == STATE_RECORDERING) {
                    audioDialogManage.dismissDialog();
                    mAudioManage.release();
                } else if (mCurState == STATE_WANT_TO_CALCEL) {
                    audioDialogManage.dismissDialog();
                    mAudioManage.cancel(false);
                }
                reset();

                break;
            case MotionEvent.ACTION_CANCEL:
                if (mReady) {
                    audioDialogManage.dismissDialog();
                    mAudioManage.cancel(false);
                }
                reset();
                break;
        }
        // Every event still reaches the superclass, which does the press and long-click detection
        // the long-press listener relies on.
        return super.onTouchEvent(event);
    }

    /**
     * Going idle also ends the ticker loop, and a later UP then only resets again.
     */
    private void reset() {
        isRecordering = false;
        mReady = false;
        changeState(STATE_NORMAL);
    }

    /**
     * x must stay within 0..width, while y may drift 50 px outside. With height 120, y = 175
     * exceeds 170 and cancels, but y = -40 does not.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }


    public void setNormalBackground(int ids){
        normalBgId=ids;
    }

    public void setPressBackground(int ids){
        pressBgId=ids;
    }

    public void setNormalTextColor(int ids){
        normalColorId=ids;
    }

    public void setPressTextColor(int ids){
        pressColorId=ids;
    }

    /**
     * Colors, background and label change only on a real transition, so repeated MOVE events in
     * the same state do no work.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(normalBgId);
                    setTextColor(getResources().getColor(normalColorId));
                    setText("按住 说话");

                    break;
                case STATE_RECORDERING:
                    setBackgroundResource(pressBgId);
                    setTextColor(getResources().getColor(pressColorId));
                    setText("松开 发送");
                    if (isRecordering) {
                        audioDialogManage.recording();
                    }
                    break;
                case STATE_WANT_TO_CALCEL:
                    setBackgroundResource(normalBgId);
                    setTextColor(getResources().getColor(normalColorId));
                    setText("取消 发送");
                    audioDialogManage.wantToCancel();
                    break;
            }
        }
    }

    @Override
    public void wellPrepared() {
        // Posting to mHandler makes the prepared handling run on the handler's looper, whatever
        // thread calls this.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void onError(int errorCode,String errorMsg) {
        // The error text is shown as a toast; the recording state is left unchanged.
        if(mContext!=null){
            ToastUtil.showToast(mContext,errorMsg);
        }
    }

    public void setSkuId(String skuId){
        this.skuId=skuId;
    }

    public void setFilmId(String filmId){
        this.filmId=filmId;
    }
}
