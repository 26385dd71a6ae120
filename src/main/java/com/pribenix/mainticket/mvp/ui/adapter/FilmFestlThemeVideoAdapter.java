/*
 * Shows festival theme videos as pages in a pager, each page a FilmfestVideo player bound to one
 * VideoInfo. It follows the same flow as the detail pager adapter: getView reuses or inflates the
 * shared pager-item layout, initThemeVideo binds URL, thumbnail and stop callback, and
 * setPrimaryItem releases all GSY players when the current page changes. The inflater is built
 * from the given Context rather than from a pager view.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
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

public class FilmFestlThemeVideoAdapter extends RecyclingPagerAdapter {

    /**
     * Null is accepted, and getCount then returns 0.
     */
    private List<FilmFestivalBean.VideoInfo> list;
    private final LayoutInflater inflater;
    /**
     * -1 fits no page, so the first primary page always triggers a release.
     */
    private int lastPosition = -1;

    public FilmFestlThemeVideoAdapter( Context context, List<FilmFestivalBean.VideoInfo> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * Out-of-range positions return an empty VideoInfo: position 4 on a 4-item list passes 4 > 3
     * and gets a new instance.
     */
    public FilmFestivalBean.VideoInfo getItemData(int position) {
        if (position>list.size()-1){
            return new FilmFestivalBean.VideoInfo();
        }
        return list.get(position);
    }

    /**
     * Called on every bind, so it resets everything on the possibly recycled player: setUp with
     * false and an empty title, a new center-cropped thumbnail with a colour placeholder, and a
     * fresh callback.
     */
    private void initThemeVideo(FilmfestVideo filmfestVideo, int postion, FilmFestivalBean.VideoInfo videoInfo) {
        filmfestVideo.setShowFullAnimation(false);
        filmfestVideo.setUp(videoInfo.videoUrl, false, "");
        ImageView imageView = new ImageView(filmfestVideo.getContext());
        ImageLoadProxy.into(filmfestVideo.getContext(), videoInfo.videoImg,  filmfestVideo.getContext().getResources().getDrawable(R.color.cache_item_bg), imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        filmfestVideo.setThumbImageView(imageView);
        // Captured so the stop callback below can show this player's own button.
        View startButton = filmfestVideo.getStartButton();
        filmfestVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onFirstClickStart(int postion) {
            
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // After a user stop the start button is made visible again so the video can be
                // resumed.
                startButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        //释放上一个播放的视频
        if (lastPosition != position) {
            // Records the new page before releasing, so repeated calls for the same page do not
            // stop a video the user just started.
            lastPosition = position;
            onVideoRecycle();
        }
    }

    public void onVideoRecycle() {
        // Stops and releases all GSY players globally.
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
        // Indexes the list directly and depends on position being below getCount.
        FilmFestivalBean.VideoInfo normalBean = list.get(position);
        initThemeVideo(holder.normalVideo, position, normalBean);
        return convertView;
    }

    /**
     * Holds the player found once per inflated page; the view tag carries it for reuse.
     */
    private static class ViewHolder {
        final FilmfestVideo normalVideo;

        public ViewHolder(View view) {
            normalVideo = view.findViewById(R.id.video_detail_item_video);
        }
    }
}
