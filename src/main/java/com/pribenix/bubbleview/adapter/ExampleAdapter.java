/*
 * Adapter over String data that names R.layout.bubble_item as its child layout, binds fixed text
 * into it, and animates shown views, handing each back to recyleView when its animation ends.
 */
package com.pribenix.bubbleview.adapter;

import android.content.Context;
import android.view.View;

import com.pribenix.bubbleview.BubbleTextView;
import com.pribenix.bubbleview.Callback;
import com.pribenix.bubbleview.R;
import com.pribenix.bubbleview.utils.AnimatorUtils;

public class ExampleAdapter extends Adapter<String>{


    public ExampleAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(String data) {

        return super.getView(data);
    }

    @Override
    public void onBindView(View view, String data) {
        BubbleTextView bubbleTextView = view.findViewById(R.id.text);
        // The data argument is not used, so every bubble shows this same literal text.
        bubbleTextView.setText("TTTT");
    }

    @Override
    public int createChildView() {
        return R.layout.bubble_item;
    }


    @Override
    public void showView(View view) {
        // Recycling waits for the end callback, so the view is not reused while its animation is
        // still running.
        AnimatorUtils.showAnimator(view, 6, new Callback() {
            @Override
            public void onAnimaEnd() {
                recyleView(view);
            }
        });
    }

    @Override
    public void getViewPoolList(int show) {
        super.getViewPoolList(show);
    }
}
