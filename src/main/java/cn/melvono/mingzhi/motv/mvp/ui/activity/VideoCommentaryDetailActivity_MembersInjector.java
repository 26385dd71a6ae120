/*
 * Gives a VideoCommentaryDetailActivity its presenter. The Provider passed in at construction is
 * asked for a presenter on each injectMembers call, and the base activity's injector stores that
 * presenter in the activity's mPresenter field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.VideoCommentaryDetailPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCommentaryDetailActivity_MembersInjector implements MembersInjector<VideoCommentaryDetailActivity> {
  private final Provider<VideoCommentaryDetailPresenter> mPresenterProvider;

  public VideoCommentaryDetailActivity_MembersInjector(
      Provider<VideoCommentaryDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoCommentaryDetailActivity> create(
      Provider<VideoCommentaryDetailPresenter> mPresenterProvider) {
    return new VideoCommentaryDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoCommentaryDetailActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on that
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
