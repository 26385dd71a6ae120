/*
 * Shows a list of festival recommendation beans as pages in a pager, each page holding one
 * FilmfestVideo player. getView reuses a recycled page through its ViewHolder tag, then initVideo
 * points the player at the bean's video and thumbnail. setPrimaryItem keeps lastPosition, and
 * whenever the current page changes it calls onVideoRecycle, which releases every GSY player so a
 * page that scrolled away stops playing. getItemData returns an empty bean for positions past the
 * end instead of throwing.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.view.FilmfestVideo;
import com.pribenix.mainticket.view.recyclingpageradapter.RecyclingPagerAdapter;

import java.util.List;

public class FilmFestlDeailPagerAdapter extends RecyclingPagerAdapter {

    /**
     * Can be null, and getCount then reports zero pages.
     */
    private List<FilmFestivalBean.FestivalFilmRecomBean> list;
    private final LayoutInflater inflater;
    /**
     * Held for its Context, which the constructor uses to build the inflater.
     */
    private EasyViewPager rollPagerView;
    /**
     * Starts at -1, which matches no page, so the first setPrimaryItem call always counts as a
     * change and releases players.
     */
    private int lastPosition = -1;

    public FilmFestlDeailPagerAdapter(EasyViewPager rollPagerView, List<FilmFestivalBean.FestivalFilmRecomBean> list) {
        this.rollPagerView = rollPagerView;
        this.list = list;
        inflater = LayoutInflater.from(rollPagerView.getContext());
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * A position past the end gives a fresh empty bean: on a 3-item list, position 5 passes 5 > 2
     * and returns new FestivalFilmRecomBean().
     */
    public FilmFestivalBean.FestivalFilmRecomBean getItemData(int position) {
        if (position>list.size()-1){
            return new FilmFestivalBean.FestivalFilmRecomBean();
        }
        return list.get(position);
    }

    /**
     * Runs on every bind, including recycled pages, so each call fully resets the player: it sets
     * the URL with the second argument false and an empty title, adds a new thumbnail, and
     * installs a new callback.
     */
    private void initVideo(FilmfestVideo filmfestVideo, int postion, FilmFestivalBean.FestivalFilmRecomBean StarBean) {
        filmfestVideo.setShowFullAnimation(false);
        filmfestVideo.setUp(StarBean.videoUrl, false, "");
        // A new ImageView is created each time, so a recycled page does not keep the previous
        // item's thumbnail.
        ImageView imageView = new ImageView(filmfestVideo.getContext());
        ImageLoadProxy.into(filmfestVideo.getContext(), StarBean.videoImg, filmfestVideo.getContext().getResources().getDrawable(R.color.cache_item_bg), imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        filmfestVideo.setThumbImageView(imageView);
        View startButton = filmfestVideo.getStartButton();
        // The callback replaces any earlier one on this player, so a reused page only reacts for
        // its current item.
        filmfestVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onFirstClickStart(int postion) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // Shows the start button again after a user stop so playback can be restarted from
                // the page.
                startButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        //释放上一个播放的视频
        if (lastPosition != position) {
            // The pager can report the same primary page many times; only a real change, such as 0
            // to 1, releases players, while 1 to 1 does nothing.
            lastPosition = position;
            onVideoRecycle();
        }
    }


    public void onVideoRecycle() {
        // Releases all GSY players, not just this adapter's; it is public so the host can also
        // call it.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.film_fest_deail_pager_item, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Reads the list directly, so unlike getItemData this relies on the pager asking only for
        // positions below getCount.
        FilmFestivalBean.FestivalFilmRecomBean normalBean = list.get(position);
        initVideo(holder.normalVideo, position, normalBean);
        return convertView;
    }

    /**
     * Caches the player lookup so recycled pages skip findViewById.
     */
    private static class ViewHolder {
        final FilmfestVideo normalVideo;

        public ViewHolder(View view) {
            normalVideo = view.findViewById(R.id.video_detail_item_video);
        }
    }
}
