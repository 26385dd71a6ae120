/*
 * Displays a list of images in a ViewPager, one BasePhotoFragment per item, with a dot or
 * page-number indicator, and shrinks the current image back before closing. onCreate reads the
 * list, start index, fling flag and indicator type from intent extras written under the KEY_
 * constants. It then builds every fragment up front and sets up the pager and indicator.
 * currentIndex is shared by the page listener, the indicator and transformOut, and must be updated
 * before updateIndicator runs. Back presses go through transformOut, which lets the current
 * fragment animate out and then finishes without a window transition.
 */
package com.pribenix.baseui.view.widget.zoomimage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.zoomimage.enitity.IThumbViewInfo;
import com.pribenix.baseui.view.widget.zoomimage.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页：左右翻页，点或数字指示当前页，退出时缩回缩略图位置
 */
public class GPreviewActivity extends AppCompatActivity {
    /**
     * Extra keys shared with GPreviewBuilder; changing one side breaks the other.
     */
    static final String KEY_DATA = "photoList";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_TYPE = "type";

    protected final List<BasePhotoFragment> fragments = new ArrayList<>();
    protected LinearLayout ltAddDot;
    protected ViewPager viewPager;
    private List<IThumbViewInfo> imgUrls;
    private int currentIndex;
    private GPreviewBuilder.IndicatorType type;
    private TextView numberView;
    private boolean isTransformOut;

    /**
     * 子类给自己的布局，需含 viewPager 与 ltAddDot；0 用默认布局
     */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getParcelableArrayListExtra(KEY_DATA);
        // A missing list becomes empty, giving a pager with no pages and no indicator.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra(KEY_POSITION, 0);
        // May be null when no type was set; any value other than Number gets dots.
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(KEY_TYPE);
        boolean isSingleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        int layout = setContentLayout();
        setContentView(layout == 0 ? R.layout.activity_image_preview_photo : layout);
        for (int i = 0; i < imgUrls.size(); i++) {
            // The boolean marks only the item at the start index.
            fragments.add(BasePhotoFragment.getInstance(imgUrls.get(i), i == currentIndex, isSingleFling));
        }
        viewPager = findViewById(R.id.viewPager);
        ltAddDot = findViewById(R.id.ltAddDot);
        // The adapter hands out the prebuilt fragments rather than creating them on demand.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Set before the listener is added, so the start page is shown without a callback;
        // currentIndex already holds it.
        viewPager.setCurrentItem(currentIndex);
        initIndicator();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateIndicator();
            }
        });
    }

    private void initIndicator() {
        ltAddDot.removeAllViews();
        // One image or none needs no indicator.
        if (imgUrls.size() < 2) {
            return;
        }
        if (type == GPreviewBuilder.IndicatorType.Number) {
            numberView = new TextView(this);
            numberView.setTextColor(Color.WHITE);
            ltAddDot.addView(numberView);
        } else {
            // Dots are 8 dp square with 4 dp on each side.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < imgUrls.size(); i++) {
                ImageView dot = new ImageView(this);
                dot.setImageResource(R.drawable.shape_preview_dot);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                ltAddDot.addView(dot, lp);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        // The number view exists only in Number mode, so its presence picks the mode; with 3
        // images on the second page it reads 2/3.
        if (numberView != null) {
            numberView.setText((currentIndex + 1) + "/" + imgUrls.size());
            return;
        }
        for (int i = 0; i < ltAddDot.getChildCount(); i++) {
            // The current dot is fully opaque and the others are at 40%.
            ltAddDot.getChildAt(i).setAlpha(i == currentIndex ? 1f : 0.4f);
        }
    }

    /**
     * 当前图缩回缩略图位置后关闭
     */
    public void transformOut() {
        // Guards against repeated back presses starting a second exit.
        if (isTransformOut) {
            return;
        }
        isTransformOut = true;
        // Closes at once when the index is out of range, as with an empty list, or when the
        // fragment has no view yet.
        if (currentIndex < fragments.size() && fragments.get(currentIndex).getView() != null) {
            ltAddDot.setVisibility(View.GONE);
            fragments.get(currentIndex).transformOut(this::exit);
        } else {
            exit();
        }
    }

    private void exit() {
        finish();
        // Called after finish to suppress the closing animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }
}
