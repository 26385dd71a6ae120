/*
 * Shows the pinned host message in a film premiere comment area. Each constructor inflates the
 * film_premiere_top_message layout into this RelativeLayout and keeps its avatar and two text
 * views. updateTopMessageView then fills them from one comment entry: it loads the user's image
 * with a fallback drawable, sets a fixed host title and shows the comment text. A click is only
 * reported to the analytics helper.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.FilmPremiereCommentBean;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FilmPremiereTopMessageView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView ivPersonTopImage;
    private TextView tvPremiereTopMsgTitle, tvTopMsgContent;
    private FilmPremiereCommentBean.CommentContentListBean mCommentContentListBean;

    public FilmPremiereTopMessageView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public FilmPremiereTopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FilmPremiereTopMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this view, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.film_premiere_top_message, this);
        ivPersonTopImage = (ImageView) findViewById(R.id.iv_person_top_image);
        tvPremiereTopMsgTitle = (TextView) findViewById(R.id.tv_premiere_top_msg_title);
        tvTopMsgContent = (TextView) findViewById(R.id.tv_top_msg_content);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void updateTopMessageView(FilmPremiereCommentBean.CommentContentListBean mCommentContentListBean) {
        // The bean is stored before the null check, so passing null drops the held reference but
        // leaves the last avatar and texts on screen.
        this.mCommentContentListBean = mCommentContentListBean;
        if (this.mCommentContentListBean == null) {
            return;
        }
        // The user's image URL and the ic_lucky_spectator drawable are both handed to the image
        // loader together with the boolean flag.
        ImageLoadProxy.into(mContext,mCommentContentListBean.userImage, true, mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator),ivPersonTopImage);
        // The title is a constant label meaning "premiere ceremony host" and is not taken from the
        // bean.
        tvPremiereTopMsgTitle.setText("首映典礼主持人");
        tvTopMsgContent.setText(this.mCommentContentListBean.commentContent);
    }

}
