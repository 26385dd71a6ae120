// Replacement of BaseRecyclerViewAdapterHelper 2.9 (AbstractExpandableItem) for this project: an item holding its sub items and expanded flag.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() { return mExpandable; }

    @Override
    public void setExpanded(boolean expanded) { mExpandable = expanded; }

    @Override
    public List<T> getSubItems() { return mSubItems; }

    public boolean hasSubItem() { return mSubItems != null && mSubItems.size() > 0; }

    public void setSubItems(List<T> list) { mSubItems = list; }

    public T getSubItem(int position) {
        return hasSubItem() && position < mSubItems.size() ? mSubItems.get(position) : null;
    }

    public int getSubItemPosition(T subItem) { return mSubItems != null ? mSubItems.indexOf(subItem) : -1; }

    public void addSubItem(T subItem) {
        if (mSubItems == null) mSubItems = new ArrayList<>();
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, T subItem) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) mSubItems.add(position, subItem);
        else addSubItem(subItem);
    }

    public boolean contains(T subItem) { return mSubItems != null && mSubItems.contains(subItem); }

    public boolean removeSubItem(T subItem) { return mSubItems != null && mSubItems.remove(subItem); }

    public boolean removeSubItem(int position) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return true;
        }
        return false;
    }
}
