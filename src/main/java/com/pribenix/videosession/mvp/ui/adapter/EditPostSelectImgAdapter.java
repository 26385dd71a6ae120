/*
 * Shows a grid of local images that the user can tick up to a maximum count, and keeps the picks
 * in tap order. mSelectImgList holds the picked paths in order, and each bean's selectedIndex
 * holds its 1-based number in that order. A tap on a row's badge goes through ShowImgSelected,
 * which adds or removes the path. A removal calls formatImgSelectToNormal to renumber the later
 * picks. After each tap the listener gets the new count, and once the limit is reached all rows
 * are redrawn. startToPushAcitivity passes the ordered paths to the next screen.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostImgBean;

import java.util.ArrayList;

public class EditPostSelectImgAdapter extends BaseQuickAdapter<EditPostImgBean, BaseViewHolder> {

    /**
     * Picked image paths in pick order; a path's position plus one is the number drawn on its
     * badge.
     */
    private ArrayList<String> mSelectImgList = new ArrayList<>();
    /**
     * Holds the list passed to the constructor, not a copy, so renumbering edits those beans in
     * place.
     */
    private ArrayList<EditPostImgBean> mAllImgList = new ArrayList<>();
    /**
     * Limit checks use size > selectMaxNum - 1, which means size >= selectMaxNum; with 9, the
     * ninth pick blocks further picks.
     */
    private int selectMaxNum;
    /**
     * Reused for every row; with inJustDecodeBounds set, decodeFile reads only the header and
     * fills outMimeType without allocating pixels.
     */
    private final BitmapFactory.Options options;


    public EditPostSelectImgAdapter(ArrayList<EditPostImgBean> data, int maxNum,selectImgClickListene selectImgClickListene) {
        super(R.layout.edit_post_select_all_img_item, data);
        mSelectImgList.clear();
        this.mAllImgList = data;
        this.selectMaxNum = maxNum;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        this.mSelectImgClickListene = selectImgClickListene;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditPostImgBean item) {
        final ImageView imageView = helper.getView(R.id.edit_img);
        final TextView editImgSelect = helper.getView(R.id.edit_img_select);
        final View editImgMark = helper.getView(R.id.edit_img_mark);
        final TextView imageFlag = helper.getView(R.id.edit_gif);
        // Taps on edit_content go to the adapter's item-child click listener, not to the badge
        // handler below.
        helper.addOnClickListener(R.id.edit_content);
        ImageLoadProxy.into(mContext, item.imgPath, null, imageView);

        // Holders are recycled, so the badge and mask are rebuilt from the bean's stored state on
        // every bind.
        if (item.isSelect) {
            editImgSelect.setBackgroundResource(R.drawable.edit_post_all_img_selected);
            editImgMark.setVisibility(View.VISIBLE);
            editImgMark.setBackgroundResource(R.color.black_50);
            editImgSelect.setText(String.valueOf(item.selectedIndex));
        } else {
            editImgSelect.setBackgroundResource(R.drawable.edit_post_all_img_normal);
            editImgMark.setVisibility(View.GONE);
            editImgMark.setBackgroundResource(R.color.white50);
            editImgSelect.setText(null);
        }
        // At the limit, rows whose selectedIndex is negative also get the mask, to show they can't
        // be picked; for example with a maximum of 3 and 3 picks, every other row is masked.
        if (mSelectImgList.size() > selectMaxNum - 1 && item.selectedIndex < 0) {
            editImgMark.setVisibility(View.VISIBLE);
        } else if (item.isSelect) {
            editImgMark.setVisibility(View.VISIBLE);
        } else {
            editImgMark.setVisibility(View.GONE);
        }


        // Only the header is decoded here; outMimeType decides whether the GIF flag is shown.
        BitmapFactory.decodeFile(item.imgPath, options);
        if (options != null && !TextUtils.isEmpty(options.outMimeType)) {
            String type = options.outMimeType;
            if("image/gif".equals(type)){
                //显示Gif
                imageFlag.setVisibility(View.VISIBLE);
            }else {
                imageFlag.setVisibility(View.GONE);
            }
            LogUtils.w("EditPostSelectImgAdapter",type);
        }else {
            imageFlag.setVisibility(View.GONE);
        }
        editImgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked image can always be unticked, even at the limit; only a new pick is
                // checked against the maximum.
                if (mSelectImgList.contains(item.imgPath)) {
                    ShowImgSelected(item, editImgSelect, editImgMark);
                } else {
                    if (mSelectImgList.size() > selectMaxNum - 1) {
                        ToastUtil.showToast(mContext, String.format("最多只能选取%d张图片哦~", selectMaxNum));
                    } else {
                        ShowImgSelected(item, editImgSelect, editImgMark);
                    }
                }
                // The callback receives the current number of picks, not a row position.
                if (mSelectImgClickListene != null) {
                    mSelectImgClickListene.editImgSelectClick(mSelectImgList.size());
                }
                notifyDataForMaxImg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Toggles one image. When unticking, the renumbering runs with the path's position before it
     * is removed. For example, with A=1, B=2, C=3, unticking B passes 1, so C becomes 2, and B's
     * own number is then overwritten with -1.
     */
    private void ShowImgSelected(EditPostImgBean item, TextView editImgSelect, View editImgMark) {
        if (item.isSelect) {
            editImgSelect.setBackgroundResource(R.drawable.edit_post_all_img_normal);
            editImgMark.setVisibility(View.GONE);
            editImgMark.setBackgroundResource(R.color.white50);
            formatImgSelectToNormal(mSelectImgList.indexOf(item.imgPath));
            mSelectImgList.remove(item.imgPath);
            item.selectedIndex = -1;
            editImgSelect.setText(null);
        } else {
            editImgSelect.setBackgroundResource(R.drawable.edit_post_all_img_selected);
            editImgMark.setVisibility(View.VISIBLE);
            editImgMark.setBackgroundResource(R.color.black_50);
            mSelectImgList.add(item.imgPath);
            // The new pick is last in the list, so its number equals the new count.
            item.selectedIndex = mSelectImgList.indexOf(item.imgPath) + 1;
            editImgSelect.setText(String.valueOf(item.selectedIndex));
        }
        item.isSelect = !item.isSelect;
    }

    /**
     * selectIndex is the zero-based position, while selectedIndex is 1-based, so every number
     * above it belongs to the removed pick or a later one; each of these is shifted down by one.
     */
    private void formatImgSelectToNormal(int selectIndex) {
        for (int i = 0; i < mAllImgList.size(); i++) {
            if (mAllImgList.get(i).selectedIndex > selectIndex) {
                mAllImgList.get(i).selectedIndex = mAllImgList.get(i).selectedIndex - 1;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 选中图片达到上限 刷新状态
     */
    private void notifyDataForMaxImg() {
        // Redraws every row once the pick count reaches the maximum, so unpicked rows show the
        // blocking mask.
        if (mSelectImgList.size() > selectMaxNum - 1) {
            notifyDataSetChanged();
        }
    }

    public interface selectImgClickListene {
        void editImgSelectClick(int position);
    }
    private selectImgClickListene mSelectImgClickListene;



    /**
     * Opens the publish screen and passes the ordered picked paths and the topic strings as
     * extras.
     */
    public void startToPushAcitivity(String topicId, String topicType, String topicName) {
        ARouter.getInstance().build("/videosession/EditPushPostActivity")
                .withStringArrayList("select_img", mSelectImgList)
                .withString("topicId", topicId)
                .withString("topicType", topicType)
                .withString("topicName", topicName)
                .navigation();
    }



    /**
     * Returns the live list, so callers' changes alter the adapter's selection.
     */
    public ArrayList<String> getSelectImgList(){
        return mSelectImgList;
    }

    public ArrayList<EditPostImgBean> getAllImgList(){
        return mAllImgList;
    }

    /**
     * Replaces only the path list; the beans' isSelect and selectedIndex stay as they were.
     */
    public void setImgListData(ArrayList<String> selectList){
        mSelectImgList.clear();
        mSelectImgList.addAll(selectList);
    }
}
