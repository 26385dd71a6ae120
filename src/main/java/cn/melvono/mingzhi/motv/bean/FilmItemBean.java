/*
 * Carries one playable rendition: item id, narrator flag, size, video and map URLs, and kdm
 * content. Because it extends SwitchVideoModel, it can be passed wherever that GSYVideoPlayer
 * model type is expected.
 */
package cn.melvono.mingzhi.motv.bean;

import com.shuyu.gsyvideoplayer.model.SwitchVideoModel;

public class FilmItemBean extends SwitchVideoModel {

    private String filmItemId;

    /**
     * The overriding accessors below read and write this class's own fields, not any same-named
     * state in SwitchVideoModel.
     */
    private int isNarrator;
    private double filmSize;

    private String videoUrl;
    private String mapUrl;

    public String getFilmItemId() {
        return filmItemId;
    }

    public void setFilmItemId(String filmItemId) {
        this.filmItemId = filmItemId;
    }

    @Override
    public String getMapUrl() {
        return mapUrl;
    }

    @Override
    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    // kdmContent is inherited from SwitchVideoModel
    public String getKdmContent() {
        // Reads the inherited field directly, so this getter and any parent code share one value.
        return kdmContent;
    }

    public void setKdmContent(String kdmContent) {
        this.kdmContent = kdmContent;
    }

    @Override
    public int getIsNarrator() {
        return isNarrator;
    }

    @Override
    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    @Override
    public double getFilmSize() {
        return filmSize;
    }

    @Override
    public void setFilmSize(double filmSize) {
        this.filmSize = filmSize;
    }

}
