/*
 * Shows a countdown dialog with a film title, a poster image and a seconds counter. The caller
 * drives the countdown by combining setTime, reduceTime and isDown. Views exist only after
 * onCreate, so setters called earlier do nothing.
 */
package com.pribenix.videosession.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;

public class PlayScreenDialog extends AppCompatDialog {
    private TextView mTitle;
    private ImageView mImage;
    private TextView mTimeDown;

    /**
     * The countdown starts at 5 and only reduceTime lowers it.
     */
    private int mTimeValue = 5;

    public PlayScreenDialog(Context context) {
        super(context, R.style.show_dialog_animation_premiere);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_playscreen);
        this.mTitle = findViewById(R.id.title);
        this.mImage = findViewById(R.id.image);
        this.mTimeDown = findViewById(R.id.timedown);
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            // Wraps the given title in a fixed announcement sentence.
            mTitle.setText("发布会结束，即将进入 《" + title + "》放映");
        }
    }

    public void setImage(String image) {
        if (mImage != null) {
            // Loads image into mImage, passing the default vertical film drawable as the fallback
            // image.
            ImageLoadProxy.into(getContext(),
                    image,
                    getContext().getResources()
                            .getDrawable(R.drawable.ic_default_film_ver),
                    mImage);
        }
    }

    public void setTime() {
        // Negative values are never displayed, so the last text shown is "0s".
        if (mTimeDown != null && mTimeValue >= 0) {
            mTimeDown.setText(mTimeValue + "s");
        }
    }

    public void reduceTime() {
        mTimeValue--;
    }

    public boolean isDown() {
        // Example: starting from 5, five reduceTime calls reach 0 and this still returns true; the
        // sixth call gives -1 and returns false.
        return mTimeValue >= 0;
    }

}
