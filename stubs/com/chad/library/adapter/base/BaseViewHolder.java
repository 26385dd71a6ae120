// Replacement of BaseRecyclerViewAdapterHelper 2.9 (BaseViewHolder) for this project: view lookups, setters and child click ids.
package com.chad.library.adapter.base;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> itemChildLongClickViewIds = new LinkedHashSet<>();
    private BaseQuickAdapter adapter;
    @Deprecated
    public View convertView;
    private Object associatedObject;

    public BaseViewHolder(final View view) {
        super(view);
        convertView = view;
    }

    public View getConvertView() { return convertView; }

    public HashSet<Integer> getChildClickViewIds() { return childClickViewIds; }

    public HashSet<Integer> getItemChildLongClickViewIds() { return itemChildLongClickViewIds; }

    public Object getAssociatedObject() { return associatedObject; }

    public void setAssociatedObject(Object associatedObject) { this.associatedObject = associatedObject; }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) { ((TextView) getView(viewId)).setText(value); return this; }

    public BaseViewHolder setText(int viewId, int strId) { ((TextView) getView(viewId)).setText(strId); return this; }

    public BaseViewHolder setImageResource(int viewId, int imageResId) { ((ImageView) getView(viewId)).setImageResource(imageResId); return this; }

    public BaseViewHolder setBackgroundColor(int viewId, int color) { getView(viewId).setBackgroundColor(color); return this; }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) { getView(viewId).setBackgroundResource(backgroundRes); return this; }

    public BaseViewHolder setTextColor(int viewId, int textColor) { ((TextView) getView(viewId)).setTextColor(textColor); return this; }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) { ((ImageView) getView(viewId)).setImageDrawable(drawable); return this; }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) { ((ImageView) getView(viewId)).setImageBitmap(bitmap); return this; }

    public BaseViewHolder setAlpha(int viewId, float value) { getView(viewId).setAlpha(value); return this; }

    public BaseViewHolder setGone(int viewId, boolean visible) { getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE); return this; }

    public BaseViewHolder setVisible(int viewId, boolean visible) { getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE); return this; }

    public BaseViewHolder linkify(int viewId) { Linkify.addLinks((TextView) getView(viewId), Linkify.ALL); return this; }

    /**
     * Only the typeface is set here, whereas BaseRecyclerViewAdapterHelper's setTypeface also adds
     * Paint.SUBPIXEL_TEXT_FLAG to the TextView's paint flags, so text can render slightly
     * differently than with the library.
     */
    public BaseViewHolder setTypeface(int viewId, Typeface typeface) { ((TextView) getView(viewId)).setTypeface(typeface); return this; }

    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) setTypeface(viewId, typeface);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) { ((ProgressBar) getView(viewId)).setProgress(progress); return this; }

    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setMax(int viewId, int max) { ((ProgressBar) getView(viewId)).setMax(max); return this; }

    public BaseViewHolder setRating(int viewId, float rating) { ((RatingBar) getView(viewId)).setRating(rating); return this; }

    public BaseViewHolder setTag(int viewId, Object tag) { getView(viewId).setTag(tag); return this; }

    public BaseViewHolder setTag(int viewId, int key, Object tag) { getView(viewId).setTag(key, tag); return this; }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) ((Checkable) view).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }

    @Deprecated
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) { getView(viewId).setOnClickListener(listener); return this; }

    @Deprecated
    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) { getView(viewId).setOnLongClickListener(listener); return this; }

    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) { getView(viewId).setOnTouchListener(listener); return this; }

    @SuppressWarnings("unchecked")
    public BaseViewHolder setAdapter(int viewId, Adapter adapter) { ((AdapterView) getView(viewId)).setAdapter(adapter); return this; }

    private int getClickPosition() {
        int position = getLayoutPosition();
        return position >= adapter.getHeaderLayoutCount() ? position - adapter.getHeaderLayoutCount() : 0;
    }

    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view == null) continue;
            if (!view.isClickable()) view.setClickable(true);
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getClickPosition());
                }
            });
        }
        return this;
    }

    public BaseViewHolder setNestView(int... viewIds) {
        for (int viewId : viewIds) {
            addOnClickListener(viewId);
            addOnLongClickListener(viewId);
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            itemChildLongClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view == null) continue;
            if (!view.isLongClickable()) view.setLongClickable(true);
            view.setOnLongClickListener(v -> adapter != null && adapter.getOnItemChildLongClickListener() != null
                    && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, getClickPosition()));
        }
        return this;
    }

    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
