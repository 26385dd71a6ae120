/*
 * Connects the activity's annotated view fields to the views in its layout and later clears them.
 * The one-argument constructor uses the activity window's decor view as the root, so the content
 * view must already be set when it runs. The two-argument constructor looks up each id under the
 * root, checks the view's type and assigns the matching field. unbind sets every field and the
 * stored target to null, and a second call to unbind throws.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.mainticket.view.HorizontalVideoImageView;

public class VideoCommentaryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can find the fields to clear; it is null after the first unbind.
   */
  private VideoCommentaryDetailActivity target;

  public VideoCommentaryDetailActivity_ViewBinding(VideoCommentaryDetailActivity target) {
    // Delegates with the window's decor view, so lookups search the whole window, which includes
    // the content set from getLayoutId.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCommentaryDetailActivity_ViewBinding(VideoCommentaryDetailActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails the lookup with an exception whose message
    // includes the quoted field description, so binding stops at the first bad field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.commentaryIntroduce = Utils.findRequiredViewAsType(source, R.id.commentary_introduce, "field 'commentaryIntroduce'", TextView.class);
    target.commentaryBuy = Utils.findRequiredViewAsType(source, R.id.commentary_buy, "field 'commentaryBuy'", TextView.class);
    target.commentaryPrice = Utils.findRequiredViewAsType(source, R.id.commentary_price, "field 'commentaryPrice'", TextView.class);
    target.commentaryRlBuy = Utils.findRequiredViewAsType(source, R.id.commentary_rl_buy, "field 'commentaryRlBuy'", RelativeLayout.class);
    target.positiveTitle = Utils.findRequiredViewAsType(source, R.id.positive_title, "field 'positiveTitle'", TextView.class);
    target.positiveSite = Utils.findRequiredViewAsType(source, R.id.positive_site, "field 'positiveSite'", TextView.class);
    target.positiveOnline = Utils.findRequiredViewAsType(source, R.id.positive_online, "field 'positiveOnline'", TextView.class);
    // This field is declared as a plain View, so only presence is checked and no type cast is
    // made.
    target.positiveTimeView = Utils.findRequiredView(source, R.id.positive_time_view, "field 'positiveTimeView'");
    target.positiveOffline = Utils.findRequiredViewAsType(source, R.id.positive_offline, "field 'positiveOffline'", TextView.class);
    target.positiveLlOnline = Utils.findRequiredViewAsType(source, R.id.positive_ll_online, "field 'positiveLlOnline'", LinearLayout.class);
    target.positiveVersion = Utils.findRequiredViewAsType(source, R.id.positive_version, "field 'positiveVersion'", TextView.class);
    target.positiveLlVersion = Utils.findRequiredViewAsType(source, R.id.positive_ll_version, "field 'positiveLlVersion'", LinearLayout.class);
    target.positiveScreenType = Utils.findRequiredViewAsType(source, R.id.positive_screen_type, "field 'positiveScreenType'", TextView.class);
    target.positiveLlScreen = Utils.findRequiredViewAsType(source, R.id.positive_ll_screen, "field 'positiveLlScreen'", LinearLayout.class);
    target.positiveStandard = Utils.findRequiredViewAsType(source, R.id.positive_standard, "field 'positiveStandard'", TextView.class);
    target.positiveLlStandard = Utils.findRequiredViewAsType(source, R.id.positive_ll_standard, "field 'positiveLlStandard'", LinearLayout.class);
    target.positiveLanguage = Utils.findRequiredViewAsType(source, R.id.positive_language, "field 'positiveLanguage'", TextView.class);
    target.positiveLlLanguage = Utils.findRequiredViewAsType(source, R.id.positive_ll_language, "field 'positiveLlLanguage'", LinearLayout.class);
    target.positiveSubtitle = Utils.findRequiredViewAsType(source, R.id.positive_subtitle, "field 'positiveSubtitle'", TextView.class);
    target.positiveLlSubtitle = Utils.findRequiredViewAsType(source, R.id.positive_ll_subtitle, "field 'positiveLlSubtitle'", LinearLayout.class);
    target.positiveInstructions = Utils.findRequiredViewAsType(source, R.id.positive_instructions, "field 'positiveInstructions'", TextView.class);
    target.positiveLlInstructions = Utils.findRequiredViewAsType(source, R.id.positive_ll_instructions, "field 'positiveLlInstructions'", LinearLayout.class);
    // The two scroll views bound here and at the end are the containers that initData shows or
    // hides by page type.
    target.scrollviewPositive = Utils.findRequiredViewAsType(source, R.id.scrollview_positive, "field 'scrollviewPositive'", ScrollView.class);
    target.commentaryDetailTitle = Utils.findRequiredViewAsType(source, R.id.commentary_detail_title, "field 'commentaryDetailTitle'", TextView.class);
    target.commentaryDetailContent = Utils.findRequiredViewAsType(source, R.id.commentary_detail_content, "field 'commentaryDetailContent'", TextView.class);
    target.commentaryDetailRecommend = Utils.findRequiredViewAsType(source, R.id.commentary_detail_recommend, "field 'commentaryDetailRecommend'", TextView.class);
    target.commentaryDetailLlRecommend = Utils.findRequiredViewAsType(source, R.id.commentary_detail_ll_recommend, "field 'commentaryDetailLlRecommend'", LinearLayout.class);
    target.commentaryDetailVoice = Utils.findRequiredViewAsType(source, R.id.commentary_detail_voice, "field 'commentaryDetailVoice'", TextView.class);
    target.commentaryDetailLlVoice = Utils.findRequiredViewAsType(source, R.id.commentary_detail_ll_voice, "field 'commentaryDetailLlVoice'", LinearLayout.class);
    // The view must be a HorizontalVideoImageView, because the activity calls setImgData on it.
    target.commentaryDetailTeamHorImg = Utils.findRequiredViewAsType(source, R.id.commentary_detail_team_horImg, "field 'commentaryDetailTeamHorImg'", HorizontalVideoImageView.class);
    target.commentaryDetailLlTeam = Utils.findRequiredViewAsType(source, R.id.commentary_detail_ll_team, "field 'commentaryDetailLlTeam'", LinearLayout.class);
    target.scrollviewCommentary = Utils.findRequiredViewAsType(source, R.id.scrollview_commentary, "field 'scrollviewCommentary'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared first; unbind then throws if
    // called again.
    VideoCommentaryDetailActivity target = this.target;
    // A second unbind, or an unbind after the target is cleared, ends here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; any activity code that
    // touches a bound field after this gets a NullPointerException.
    target.topbar = null;
    target.commentaryIntroduce = null;
    target.commentaryBuy = null;
    target.commentaryPrice = null;
    target.commentaryRlBuy = null;
    target.positiveTitle = null;
    target.positiveSite = null;
    target.positiveOnline = null;
    target.positiveTimeView = null;
    target.positiveOffline = null;
    target.positiveLlOnline = null;
    target.positiveVersion = null;
    target.positiveLlVersion = null;
    target.positiveScreenType = null;
    target.positiveLlScreen = null;
    target.positiveStandard = null;
    target.positiveLlStandard = null;
    target.positiveLanguage = null;
    target.positiveLlLanguage = null;
    target.positiveSubtitle = null;
    target.positiveLlSubtitle = null;
    target.positiveInstructions = null;
    target.positiveLlInstructions = null;
    target.scrollviewPositive = null;
    target.commentaryDetailTitle = null;
    target.commentaryDetailContent = null;
    target.commentaryDetailRecommend = null;
    target.commentaryDetailLlRecommend = null;
    target.commentaryDetailVoice = null;
    target.commentaryDetailLlVoice = null;
    target.commentaryDetailTeamHorImg = null;
    target.commentaryDetailLlTeam = null;
    target.scrollviewCommentary = null;
  }
}
