/*
 * Joins all rooms into one line for a MarqueTextView. Type 3 rooms get a "$" placeholder and type
 * 1 rooms get a "^" placeholder. getDrawable then finds every placeholder and covers each one with
 * a centred image span.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketRoomData;

import java.util.ArrayList;
import java.util.List;

/*
 *function：看点自定义UI
 */
public class TicketTopLastItemView extends LinearLayout {
    private MarqueTextView contentTv;

    /**
     * sList holds the indexes of "$" and zList the indexes of "^". Both are cleared at the start
     * of each getDrawable call.
     */
    private ArrayList<Integer> sList = new ArrayList<>();
    private ArrayList<Integer> zList = new ArrayList<>();

    public TicketTopLastItemView(Context context) {
        super(context);
        initView(context);
    }

    public TicketTopLastItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TicketTopLastItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ticket_top_item_last_view, null);
        contentTv = view.findViewById(R.id.content_tv);
        addView(view);
    }

    /**
     * Each room becomes "time film [$ ] [^ ] roomName status". For example, a type 3 room at 19:00
     * with a non-zero status gives "19:00 A $ R1 满场". An empty list produces empty text.
     */
    public void setData(Context context, List<TicketRoomData.RoomDataSecondBean> list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            text.append(list.get(i).roomBeignTime);
            text.append(" ");
            text.append(list.get(i).filmName);
            text.append(" ");
            if (3 == list.get(i).roomType) {
                text.append("$");
                text.append(" ");
            }
            if (1 == list.get(i).roomType) {
                text.append("^");
                text.append(" ");
            }
            text.append(list.get(i).roomName);
            text.append(" ");

            // The else-if covers every other value, so each room ends with exactly one of the two
            // status words.
            if (list.get(i).roomStatus != 0) {
                text.append("满场");
            } else if (list.get(i).roomStatus == 0) {
                text.append("售罄");
            }
            // The three-space gap goes only between rooms, so the text never ends with a
            // separator.
            if (i != list.size() - 1) {//防止最后后面还有多余的空格
                text.append("   ");
            }
        }

        getDrawable(context, text.toString());
    }

    /**
     * After each match, the search restarts one character later, so every occurrence is recorded.
     * A "$" or "^" inside a film or room name is also found and drawn as an image.
     */
    private void getDrawable(Context mContext, String str) {
        String tagString1 = "$";
        int starIndex = 0;
        int index;

        sList.clear();
        zList.clear();
        try {
            index = str.indexOf(tagString1);
            while (index != -1) {
                sList.add(index);
                index++;
                starIndex = index;
                index = str.indexOf(tagString1, starIndex);
            }

            String tagString2 = "^";
            index = str.indexOf(tagString2);
            while (index != -1) {
                zList.add(index);
                index++;
                starIndex = index;
                index = str.indexOf(tagString2, starIndex);
            }

            // Spans are added over the plain text, so the character count stays the same and the
            // stored indexes remain valid.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(str);
            replaceImage(mContext, spannable, sList, R.drawable.ticket_room_premiere_img);
            replaceImage(mContext, spannable, zList, R.drawable.ticket_room_special_bg);
            contentTv.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceImage(Context mContext, SpannableStringBuilder spannableString, ArrayList<Integer> data, int id) {
        if (data.size() < 1) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {

            // Each span covers just the one placeholder character, from index to index+1, and
            // draws the image in its place.
            spannableString.setSpan(new CenterAlignImageSpan(mContext, id),
                    data.get(i), data.get(i) + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
