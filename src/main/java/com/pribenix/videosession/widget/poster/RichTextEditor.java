/*
 * Keeps a vertical LinearLayout inside the ScrollView, whose EditText and ImageView children are
 * the poster's blocks in reading order, each image's path stored as its tag. insertImage places an
 * image after the focused block and follows it with a fresh empty text block. A tap on an image
 * removes it. buildEditData walks the children in order to produce the content list.
 */
package com.pribenix.videosession.widget.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of a long poster: a column of text blocks and images (a tap on an image deletes it).
 */
public class RichTextEditor extends ScrollView {
    private final LinearLayout mLayout;
    private OnRtImageDeleteListener mDeleteListener;
    private OnRtImageClickListener mClickListener;

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String path);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
        public String contentType;
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The editor always starts with one empty text block at the top.
        addEditTextAtIndex(0, "");
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener l) {
        mDeleteListener = l;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener l) {
        mClickListener = l;
    }

    public int getLastIndex() {
        // The child count, which is the index just past the last block, used for appending.
        return mLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setHint("请输入正文");
        editText.setText(text);
        // An index beyond the end is clamped, so the block is appended instead of causing an
        // error.
        mLayout.addView(editText, Math.min(index, mLayout.getChildCount()));
    }

    public void addFristFocusEditAtIndex(CharSequence text) {
        // Only a leading text block is reused and focused; otherwise a new one is inserted at the
        // top without focus.
        EditText first = mLayout.getChildAt(0) instanceof EditText ? (EditText) mLayout.getChildAt(0) : null;
        if (first == null) {
            addEditTextAtIndex(0, text);
        } else {
            first.setText(text);
            first.requestFocus();
        }
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setTag(imagePath);
        Glide.with(getContext()).load(imagePath).into(imageView);
        // The click listener runs before the view is removed, then the delete listener; the text
        // blocks around the image stay, so two may end up next to each other.
        imageView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onRtImageClick(v, imagePath);
            }
            mLayout.removeView(v);
            if (mDeleteListener != null) {
                mDeleteListener.onRtImageDelete(imagePath);
            }
        });
        mLayout.addView(imageView, Math.min(index, mLayout.getChildCount()));
    }

    public void insertImage(String imagePath) {
        View focus = mLayout.getFocusedChild();
        // With children [text0] and text0 focused, index is 1, giving [text0, image, text1]; with
        // nothing focused the image is appended at the end.
        int index = focus == null ? getLastIndex() : mLayout.indexOfChild(focus) + 1;
        addImageViewAtIndex(index, imagePath);
        addEditTextAtIndex(index + 1, "");
    }

    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
                data.contentType = "1";
            } else {
                // Any child that is not an EditText is treated as an image and reads its path from
                // the tag; text blocks get type "1" and images "2".
                data.imagePath = (String) child.getTag();
                data.contentType = "2";
            }
            list.add(data);
        }
        return list;
    }
}
