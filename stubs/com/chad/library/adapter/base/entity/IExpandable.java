// Replacement of BaseRecyclerViewAdapterHelper 2.9 (IExpandable) for this project.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
