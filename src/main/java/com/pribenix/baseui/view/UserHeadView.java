/*
 * Shows a round avatar inside a bordered container, with a small badge image, all inflated from
 * one layout into this RelativeLayout. Callers pass a UserInfoBean or SessionUserBean. Each is
 * unpacked into an image, a role and a color string and applied through the three-argument
 * setData. A null bean resets the view to the default head, no badge and a translucent border. The
 * role picks the badge and border color; other roles fall back to the aura color. The border width
 * in dp lives in borderW, so setBorder must come before setData to affect the stroke.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.R;
import com.pribenix.module_passport.bean.UserInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHeadView extends RelativeLayout {

    /**
     * Role codes compared with userPanelRole; only KA_USER and STAR_USER get a badge and fixed
     * border, any other value uses the aura color.
     */
    public static final int COMMON_USER = 1;//普通用户
    public static final int KA_USER = 2;//KA用户
    public static final int ADMIN_USER = 3;//后台配置用户
    public static final int STAR_USER = 4;//星球用户

    private CircleImageView ivHead;
    private ImageView ivAuth;
    private RelativeLayout rlBorder;
    /**
     * Stroke width in dp, converted to pixels each time a stroke is set.
     */
    private float borderW = 2;
    private Context mContext;

    public UserHeadView(Context context) {
        this(context, null);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        initView();
    }

    private void initView(){
        // With clipping off, child views such as the badge may draw outside this view's bounds and
        // padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
        // Inflating with this as root makes the layout's views children of this view, which the
        // three lookups below rely on.
        LayoutInflater.from(mContext).inflate(R.layout.view_user_head,this);
        rlBorder = findViewById(R.id.rl_border);
        ivHead = findViewById(R.id.iv_head);
        ivAuth = findViewById(R.id.iv_auth);
    }

    public void setData(UserInfoBean userBean) {
        if (userBean != null) {
            // Deferred with post so the work runs later on the UI thread queue; the three-argument
            // overload sizes the badge from getMeasuredHeight, which is 0 before the view is
            // measured.
            post(() -> setData(userBean.getuImage(),userBean.getUserPanelRole(), userBean.getLightValue()));
        } else {
            // With no bean everything is reset: badge cleared, border made translucent, head shown
            // with the default drawable.
            ivAuth.setImageDrawable(null);
            // mutate gives this view its own drawable state, so changing the stroke does not alter
            // other views sharing the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) rlBorder.getBackground().mutate();
            gradientDrawable.setStroke(SystemUtils.dip2px(mContext, borderW),
            mContext.getResources().getColor(R.color.translucent));
            ImageLoadProxy.into(mContext, "", ContextCompat.getDrawable(mContext, R.drawable.ic_def_head),ivHead);
        }
    }

    public void setData(SessionUserBean userBean) {
        if (userBean != null) {
            // Same flow as the UserInfoBean overload, but the border color comes from the session
            // bean's aura color.
            post(() -> setData(userBean.getUserImage(),userBean.getUserPanelRole(), userBean.getUserAuraColor()));
        } else {
            ivAuth.setImageDrawable(null);
            GradientDrawable gradientDrawable = (GradientDrawable) rlBorder.getBackground().mutate();
            gradientDrawable.setStroke(SystemUtils.dip2px(mContext, borderW),
            mContext.getResources().getColor(R.color.translucent));
            ImageLoadProxy.into(mContext, "", ContextCompat.getDrawable(mContext, R.drawable.ic_def_head),ivHead);
        }
    }

    /**
     * Example: role 2 shows ic_ka_round with a color_C4996E stroke and ignores auraColor; role 1
     * with an empty auraColor clears the badge and leaves the stroke as set before.
     */
    public void setData(String userImg, int userPanelRole, String auraColor){
        // A null or empty userImg is passed as an empty string, with the default head drawable as
        // placeholder.
        ImageLoadProxy.into(mContext,
                (TextUtils.isEmpty(userImg) ? "" : userImg),
                ContextCompat.getDrawable(mContext, R.drawable.ic_def_head), ivHead);
        GradientDrawable gradientDrawable = (GradientDrawable) rlBorder.getBackground().mutate();
        if (userPanelRole == KA_USER){
            ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ka_round));
            gradientDrawable.setStroke(SystemUtils.dip2px(mContext,borderW),mContext.getResources().getColor(R.color.color_C4996E));
        }else if (userPanelRole == STAR_USER){
            ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star));
            gradientDrawable.setStroke(SystemUtils.dip2px(mContext,borderW),mContext.getResources().getColor(R.color.color_C4996E));
        }else {
            ivAuth.setImageDrawable(null);
            // An empty aura color leaves the stroke from any earlier call in place, so the
            // previous border stays.
            if (!TextUtils.isEmpty(auraColor)) {
                gradientDrawable.setStroke(SystemUtils.dip2px(mContext, borderW), ColorUtil.parseColor(auraColor));
            }
        }
        // The badge view is made visible in every case, even when its drawable was just cleared.
        ivAuth.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = ivAuth.getLayoutParams();
        // Badge side is one third of this view's measured height: a 90px tall view gets a 30px
        // badge.
        layoutParams.height = getMeasuredHeight() / 3;
        layoutParams.width = getMeasuredHeight() / 3;
        ivAuth.setLayoutParams(layoutParams);
    }

    /**
     * Only stores the width; it takes effect at the next setData or reset.
     */
    public void setBorder(float border){
        borderW = border;
    }

    /**
     * Sets a fixed badge size in dp; a later three-argument setData resizes it back to a third of
     * the height.
     */
    public void setAuthSize(int size){
        if (ivAuth != null){
            ivAuth.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = ivAuth.getLayoutParams();
            layoutParams.height = SystemUtils.dip2px(mContext,size);
            layoutParams.width = SystemUtils.dip2px(mContext,size);
            ivAuth.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the same dp margin on all four sides of the avatar, insetting it within the layout.
     */
    public void setHeadMargin(float margin){
        if (ivHead != null){
            LayoutParams layoutParams = (LayoutParams) ivHead.getLayoutParams();
            int m = SystemUtils.dip2px(mContext,margin);
            layoutParams.setMargins(m,m,m,m);
            ivHead.setLayoutParams(layoutParams);
        }
    }

    public ImageView getAuthView() {
        return ivAuth;
    }
}
