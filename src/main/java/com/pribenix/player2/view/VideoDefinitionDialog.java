/*
 * Shows a right-docked list of video clear types and hands the tapped entry back to the caller.
 * initList must run before show: it stores the current resolution and listener, inflates the
 * content and sets this dialog as the VideoDefinitionAdapter click listener. The adapter
 * highlights the row whose clear type equals the stored resolution. A tap dismisses the dialog
 * before forwarding the position and its bean. show copies the host activity's system UI
 * visibility onto the dialog while the window is briefly unfocusable.
 */
package com.pribenix.player2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.player.R;

import java.util.List;

public class VideoDefinitionDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerView = null;
    private VideoDefinitionAdapter adapter = null;
    /**
     * The same list instance is given to the adapter, so positions from adapter clicks index
     * straight into it.
     */
    private List<SplayinfoVideoViewBean> datas;
    private OnListItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Clear type of the current stream. The adapter calls equals on it, so it must be non-null
     * once rows bind.
     */
    private String resolution;

    public VideoDefinitionDialog(Context mContext) {
        super(mContext, R.style.video_definition_dialog_style);
        this.mContext = mContext;
    }

    /**
     * RecyclerView的Item点击事件接口
     */
    public interface OnListItemClickListener {
        void onItemClick(int position, SplayinfoVideoViewBean play);
    }

    /**
     * Dismisses first, so a tap always closes the dialog. The listener runs only when position
     * falls inside a non-empty datas; position 3 on a three-item list only dismisses.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
        if (datas != null && datas.size() > 0) {
            if (position < datas.size()) {
                onItemClickListener.onItemClick(position, datas.get(position));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initList(List<SplayinfoVideoViewBean> data, String resolution, OnListItemClickListener onListItemClickListener) {
        this.resolution = resolution;
        this.onItemClickListener = onListItemClickListener;
        this.datas = data;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.switch_video_dialog_2, null);
        setContentView(view);
        // The width set here is replaced below, where the attributes take the full display height
        // and the base224dp width, docked to the right edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = (RecyclerView) findViewById(R.id.switch_dialog_list);
        adapter = new VideoDefinitionAdapter(data);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.base224dp);
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(layoutParams);
        view.setFocusable(false);
    }

    @Override
    public void show() {
        // The activity's UI visibility flags are copied while the window is unfocusable, so the
        // dialog starts with the same system bar state as the host. Clearing the flag after
        // super.show lets the dialog take focus again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        copySystemUiVisibility();
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void copySystemUiVisibility() {
        // Copies only when the context is an AppCompatActivity; with any other context the dialog
        // keeps its own flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mContext instanceof AppCompatActivity) {
            getWindow().getDecorView().setSystemUiVisibility(((AppCompatActivity) mContext).getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    /**
     * Binds each SplayinfoVideoViewBean to one row, keyed by the clear type in its extras.
     */
    public class VideoDefinitionAdapter extends BaseQuickAdapter<SplayinfoVideoViewBean, BaseViewHolder> {

        public VideoDefinitionAdapter(@Nullable List<SplayinfoVideoViewBean> data) {
            super(R.layout.switch_video_dialog_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SplayinfoVideoViewBean item) {
            String definition;
            TextView tv_definition = helper.getView(R.id.tv_definition);
            RelativeLayout rl_item_root = helper.getView(R.id.rl_item_root);
            ImageView iv_2k = helper.getView(R.id.iv_definition);
            definition = item.getExtras().getClearType();
            // The else branch clears the background because rows are recycled; a reused row could
            // otherwise keep the golden highlight.
            if (resolution.equals(definition)) {
                rl_item_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_golden_bg));
            } else {
                rl_item_root.setBackground(null);
            }
            // 2K is drawn as an icon with the text hidden, and every other clear type shows the
            // text from transformResolution.
            if ("2K".equals(definition)) {
                tv_definition.setVisibility(View.GONE);
                iv_2k.setVisibility(View.VISIBLE);
                iv_2k.setImageResource(R.drawable.ic_2k);
            } else {
                // Text is set only in this branch; the 2K branch hides the text view without
                // changing its text.
                tv_definition.setText(VideoInfoUtil.transformResolution(definition));
                tv_definition.setVisibility(View.VISIBLE);
                iv_2k.setVisibility(View.GONE);
            }

        }
    }


}
