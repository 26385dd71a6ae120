/*
 * Turns IM chat messages into bullet-comment models and feeds them to a registered display parent.
 * Callers register parents with add and push messages through addDanMu, which builds a styled
 * model with createDanMuView and hands it to the first parent; they call release when done. Each
 * model carries two touch callbacks: tapping the item opens a panel dialog for its message, and
 * tapping its voice part plays the audio while a shared Timer cycles the voice icon frames. Every
 * model and callback built here shares the context, room type and room id given at construction.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.chatinput.emoji.MoonUtil;
import com.pribenix.danmulib.listener.IDanMuParent;
import com.pribenix.danmulib.model.DanMuModel;
import com.pribenix.danmulib.model.utils.DimensionUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.view.DanMuComponent;
import com.pribenix.videosession.view.DanMuPanelDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class DanMuHelper {
    private static final String TAG = "DanMuHelper";

    private Context mContext;
    /**
     * Parents are held weakly so this helper does not keep a destroyed view alive. Only index 0 is
     * ever drawn to, and release sets the list to null.
     */
    private ArrayList<WeakReference<IDanMuParent>> mDanMuViewParents;
    private DanMuComponent mDanMuComponent;
    private int roomType;
    private String roomId;
    /**
     * Longest shown text in characters. Longer text is cut and given a "..." suffix, while the
     * full decoded text goes to wholeText.
     */
    private static final int DANMU_TEXT_MAX_LENGTH = 20;

    /**
     * One timer shared by every voice icon animation started from this helper's models; release
     * cancels it.
     */
    private Timer timer;


    public DanMuHelper(Context context, DanMuComponent danMuComponent, int roomType, String roomId) {
        mContext = context;
        mDanMuViewParents = new ArrayList<>();
        mDanMuComponent = danMuComponent;
        this.roomType = roomType;
        this.roomId = roomId;
        timer = new Timer();
    }

    /**
     * Releases each parent that is still alive, then drops the list so that later add and addDanMu
     * calls do nothing. It also stops all scheduled icon animations and lets go of the context.
     */
    public void release() {
        if (mDanMuViewParents != null) {
            for (WeakReference<IDanMuParent> parent : mDanMuViewParents) {
                if (parent != null) {
                    IDanMuParent danParent = parent.get();
                    if (danParent != null) {
                        danParent.release();
                    }
                }
            }
            mDanMuViewParents.clear();
            mDanMuViewParents = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        mContext = null;
    }

    /**
     * The parent is cleared of earlier items even after release, but it is only registered while
     * the list exists.
     */
    public void add(@Nullable final IDanMuParent danMuViewParent) {
        if (danMuViewParent != null) {
            danMuViewParent.clear();
        }
        if (mDanMuViewParents != null) {
            mDanMuViewParents.add(new WeakReference<>(danMuViewParent));
        }
    }


    /**
     * Only the first registered parent receives items. The message is dropped silently if
     * createDanMuView rejects it, if the resulting text is empty, or if that parent has been
     * collected.
     */
    public void addDanMu(ScImMessage danmuEntity) {
        Log.d(TAG, "addDanMu: " + danmuEntity.getMsgLevel());
        if (mDanMuViewParents != null && mDanMuViewParents.size() > 0) {
            WeakReference<IDanMuParent> parent = mDanMuViewParents.get(0);
            DanMuModel view = createDanMuView(danmuEntity);
            if (view == null
                    || view.text == null
                    || TextUtils.isEmpty(view.text))
                return;
            if (parent == null || parent.get() == null)
                return;
            parent.get().add(view);
        }
    }


    /**
     * Builds the display model for one message. It returns null for a missing message or user, for
     * the current user's own welcome message, or for a staff welcome with no join-room content.
     * Styling depends on the sender's role and on whether the message is voice.
     */
    private DanMuModel createDanMuView(final ScImMessage message) {
        if (message == null) {
            return null;
        }
        if (message.getUser() == null) {
            return null;
        }
        //自己用户不处理
        if (TextUtils.equals(message.getUser().getUserId(), LoginUtil.getUserId()) && message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
            return null;
        }
        final SessionUserBean user = message.getUser();
        final DanMuModel danMuView = new DanMuModel();
        danMuView.setDisplayType(1);
        danMuView.setPriority(50);
        danMuView.marginLeft = DimensionUtil.dpToPx(mContext, 30);
        danMuView.scImMessage = message;
        danMuView.roomType = roomType;
        danMuView.roomId = roomId;
        danMuView.msgLevel = message.getMsgLevel();
        // Senders with user type 2 keep the model's default track; every other sender is pinned to
        // track 1.
        if (user.getUserType() != 2) {
            danMuView.setDisplayTrack(1);
        }

        danMuView.avatarWidth = danMuView.avatarHeight = DimensionUtil.dpToPx(mContext, 25);
        if (!TextUtils.isEmpty(user.getUserImage())) {
            String userImage = user.getUserImage();
            // Glide loads a circle-cropped avatar asynchronously and assigns it when ready, so the
            // model may be drawn first without an avatar. Nothing is assigned if loading fails.
            Glide.with(mContext)
                    .asBitmap()
                    .load(userImage)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            danMuView.avatar = resource;
                        }
                    });
        }

        if (!TextUtils.isEmpty(user.getUserAuraColor())) {
            // The aura string goes straight into Color.parseColor, so it must be a colour string
            // that method accepts, such as "#RRGGBB".
            danMuView.avatarStrokeColor = Color.parseColor(user.getUserAuraColor());
        }
        //设置认证信息
        danMuView.authWidth = danMuView.authHeight = DimensionUtil.dpToPx(mContext, 10);
        switch (user.getUserRole()) {
            case 2: //已付费会员
                danMuView.auth = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_ka_round);
                danMuView.background = true;
                danMuView.backgroundImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_danmu_bg_jin);
                break;
            case 3: //客服
                danMuView.auth = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.admin_tag);
                danMuView.background = true;
                danMuView.backgroundImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.admin_chat_bg);
                //管理员边框特殊处理
                danMuView.avatarStrokeColor = Color.parseColor(mContext.getString(R.string.admin_border));
                //显示系统欢迎信息
                if (message.getMsgType() == ImConstans.MESSAGE_WELCOME) {
                    if (TextUtils.isEmpty(message.getJoinRoomContent())) {
                        return null;
                    }
                    // A staff welcome replaces the message content itself with the formatted admin
                    // greeting. The text step below therefore shows the greeting, and the caller's
                    // message object is changed as well.
                    message.setContent(String.format(mContext.getString(R.string.admin_welcome), message.getUser().getUserName()));
                }
                break;
            case 4: //VIP
                danMuView.auth = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star);
                danMuView.background = true;
                danMuView.backgroundImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_danmu_bg_jin);

                break;
            default: //普通用户
                danMuView.auth = null;
                danMuView.background = false;
                break;
        }

        // Voice and voice-with-text messages get a 38 by 17 dp play icon showing its resting frame
        // and the raw content for playback. They get a duration label only when a duration is
        // present.
        if (message.getMsgType() == ImConstans.MESSAGE_VOICE
                || message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {

            //语言播放Icon
            danMuView.voiceIconWidth = DimensionUtil.dpToPx(mContext, 38);
            danMuView.voiceIconHeight = DimensionUtil.dpToPx(mContext, 17);
            danMuView.voiceIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_voice_bg03);

            //语音文字
            danMuView.voiceContent = !TextUtils.isEmpty(message.getContent()) ? message.getContent() : "";

            //语音时常
            danMuView.voiceDuration = !TextUtils.isEmpty(message.getDuration())
                    ? String.format(mContext.getString(R.string.danmu_duration), message.getDuration()) : "";
            danMuView.voiceDurationTextSize = DimensionUtil.spToPx(mContext, 10);
            danMuView.voiceDurationTextColor = 0xFF594B34;
            danMuView.voiceDurationTextMarginLeft = DimensionUtil.dpToPx(mContext, 10);
        }

        //文字大小
        danMuView.textSize = DimensionUtil.spToPx(mContext, 14);
        danMuView.textColor = ContextCompat.getColor(mContext, R.color.white);
        danMuView.textMarginLeft = DimensionUtil.dpToPx(mContext, 5);
        //设置消息内容
        if (!TextUtils.isEmpty(message.getContent())) {
            // This step runs only when the content is non-empty, even for voice-with-text messages
            // whose shown text comes from the voice text. If URL decoding fails, text stays null
            // and wholeText is left unset.
            String text = null;
            try {
                if (message.getMsgType() == ImConstans.MESSAGE_VOICE_TEXT) {
                    if (!TextUtils.isEmpty(message.getVoiceText()))
                        text = URLDecoder.decode(message.getVoiceText(), "UTF-8");
                } else {
                    if (!TextUtils.isEmpty(message.getContent()))
                        text = URLDecoder.decode(message.getContent(), "UTF-8");
                }
                danMuView.wholeText = text;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            String finalText = text;
            // Example: a 25-character text keeps its first 20 characters plus "...", 23 characters
            // in all; a text of 20 or fewer characters is kept whole.
            if (text != null && text.length() > DANMU_TEXT_MAX_LENGTH)
                finalText = text.substring(0, DANMU_TEXT_MAX_LENGTH) + "...";

            // MoonUtil.replaceEmoticons produces the model's text from the cut text, and addDanMu
            // later drops the item if the result is empty.
            danMuView.text = MoonUtil.replaceEmoticons(danMuView.text, finalText);
        }


        //自己的弹幕
        if (!TextUtils.isEmpty(LoginUtil.getUserId())
                && !TextUtils.isEmpty(user.getUserId())
                && TextUtils.equals(user.getUserId(), LoginUtil.getUserId())) {
            danMuView.outStrokes = true;
            danMuView.outStrokeColor = Color.parseColor("#FFFAE5A9");
        } else {
            danMuView.outStrokes = false;
        }


        danMuView.enableTouch(true);
        // Tapping an item opens a panel dialog for its message, with the room data taken from the
        // model.
        danMuView.setOnTouchCallBackListener(model -> {
            int height = 0;
            // Height passed to the dialog is 0 for room type 2 and otherwise a quarter of the
            // component's measured height at tap time. For example, 800 px gives 200.
            switch (roomType) {
                case 1:
                    height = mDanMuComponent.getMeasuredHeight() / 4;
                    break;
                case 2:
                    height = 0;
                    break;
                case 3:
                    height = mDanMuComponent.getMeasuredHeight() / 4;
                    break;
                default:
                    height = mDanMuComponent.getMeasuredHeight() / 4;
                    break;

            }
            new DanMuPanelDialog(mContext)
                    .setData(model.roomType, model.roomId, model.scImMessage, height);

        });
        // Tapping the voice part plays its audio and, when a duration is shown, animates the icon.
        // The completion callback stops that animation and restores the resting frame.
        danMuView.setOnChildViewTouchCallBackListener(childView -> {
            TimerTask task = new TimerTask() {
                public void run() {
                    // Each timer run steps the icon through frames 01, 02 and 03 at 400, 800 and
                    // 1200 ms, so one cycle fills the 1200 ms period. The task cancels itself once
                    // the app is no longer in the foreground.
                    RxScheduler.doOnIOThreadDelay(400, () -> {
                        childView.voiceIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_voice_bg01);
                        RxScheduler.doOnIOThreadDelay(400, () -> {
                            childView.voiceIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_voice_bg02);
                            RxScheduler.doOnIOThreadDelay(400, () -> {
                                childView.voiceIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_voice_bg03);
                            });
                            if (!SystemUtils.isAppOnForeground(mContext)) {
                                this.cancel();
                            }
                        });

                    });
                }
            };

            MediaManager.playSound(childView.getVoiceContent(), mediaPlayer -> {
                task.cancel();
                childView.voiceIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_voice_bg03);
            });
            // The analytics record is best effort: any exception is printed, and the animation
            // still starts.
            try {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", "tyc")
                        .put("start", "tyc.gy.dm.yy")
                        .put("event", "2")
                        .put("end", "gy.qp")
                        .put("movieid", roomId + "")
                        .put("skuid", roomId + "")
                        .getMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(childView.voiceDuration)) {
                // Starts at once and repeats every 1200 ms until playback completes, the app
                // leaves the foreground, or release cancels the timer.
                timer.schedule(task, 0, 1200);
            }

        });
        return danMuView;
    }


}
