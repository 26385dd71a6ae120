/*
 * Grid adapter for one emoji page. Each cell reuses or inflates the emoji cell layout, and tags
 * its image as del, nul or emoji according to the entry's tag. It then shows the drawable whose id
 * IDHelper resolves from the entry's img name.
 */
package com.pribenix.chatinput.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pribenix.chatinput.R;
import com.pribenix.chatinput.emoji.EmojiManager;
import com.pribenix.chatinput.emoji.IDHelper;

import java.util.List;

/**
 * 一页表情格子：表情、删除键与空位
 */
public class EmojiGridAdapter extends BaseAdapter {
    private final List<EmojiManager.EmojiEntry> mList;
    private final LayoutInflater mInflater;

    public EmojiGridAdapter(List<EmojiManager.EmojiEntry> list, LayoutInflater inflater) {
        mList = list;
        mInflater = inflater;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public EmojiManager.EmojiEntry getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_chatinput_emoji, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.emoji);
        EmojiManager.EmojiEntry entry = mList.get(position);
        // The view tag tells click handling which kind of cell was hit; any entry tag other than
        // del or nul counts as an emoji.
        if ("del".equals(entry.tag)) {
            imageView.setTag("del");
        } else if ("nul".equals(entry.tag)) {
            imageView.setTag("nul");
        } else {
            imageView.setTag("emoji");
        }
        int id = IDHelper.getDrawableId(entry.img);
        // An id of 0 means no resource was found; the image is cleared so a recycled cell does not
        // keep the previous emoji.
        if (id != 0) {
            imageView.setImageResource(id);
        } else {
            imageView.setImageDrawable(null);
        }
        return convertView;
    }
}
