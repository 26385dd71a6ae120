/*
 * Base for bubble adapters that recycle child views through a pool. getView takes a pooled view,
 * or inflates one from the subclass's layout id, and binds the data as a string. recyleView hides
 * a view and returns it to the pool, ignoring nulls and views already pooled. getViewPoolList tops
 * the pool up to a given size ahead of time.
 */
package com.pribenix.bubbleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedList;

/**
 * 气泡适配器：子View从复用池取出，绑定数据，动画结束后放回池中
 */
public abstract class Adapter<T> {

    protected Context context;
    private final LinkedList<View> viewPool = new LinkedList<>();

    public Adapter(Context context) {
        this.context = context;
    }

    public View getView(T data) {
        View view = viewPool.isEmpty() ? inflateChild() : viewPool.removeFirst();
        // Data is passed as its String.valueOf form, while null stays null rather than becoming
        // the text "null".
        onBindView(view, data == null ? null : String.valueOf(data));
        return view;
    }

    public abstract int createChildView();

    public abstract void onBindView(View view, String data);

    public abstract void showView(View view);

    public void recyleView(View view) {
        if (view != null && !viewPool.contains(view)) {
            view.setVisibility(View.GONE);
            viewPool.addLast(view);
        }
    }

    /**
     * 预先创建show个子View放入复用池
     */
    public void getViewPoolList(int show) {
        for (int i = viewPool.size(); i < show; i++) {
            View view = inflateChild();
            view.setVisibility(View.GONE);
            viewPool.addLast(view);
        }
    }

    private View inflateChild() {
        return LayoutInflater.from(context).inflate(createChildView(), null, false);
    }
}
