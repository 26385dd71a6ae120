/*
 * Contract for a list row whose visibility percentage drives its activation and deactivation as
 * the list scrolls.
 */
package cn.melvono.mingzhi.motv.widget.visibilityitem.items;

import android.view.View;

public interface ListItem {

    int getVisibilityPercents(View currentView);
    void setActive(View newActiveView, int newActiveViewPosition);
    void deactivate(View currentView, int position);
}
