package com.jess.arms.utils.visibilityitem.items;

import android.view.View;

/**
 * A list row that can say how visible its view is (0-100) and be made active or inactive.
 */
public interface ListItem {

    int getVisibilityPercents(View currentView);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
