/*
 * Pairs one definition label, such as the 4K in the sample above, with the FilmItemBean describing
 * that rendition, through plain get/set pairs.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

public class FilmInfoBean implements Serializable {

    /**
     * definition : 4K
     * itemBean : {"filmItemId":"xxx","isNarrator":1,"videoUrl":"https://xxx/xx.mpd","mapUrl":"https://xxx/xx.zip"}
     */

    private String definition;
    /**
     * Serializable on this class covers this field only if FilmItemBean's own class hierarchy is
     * serializable too.
     */
    private FilmItemBean itemBean;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public FilmItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(FilmItemBean itemBean) {
        this.itemBean = itemBean;
    }
}
