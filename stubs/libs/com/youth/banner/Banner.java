// Stand-in for youth Banner 1.4: a ViewPager of images drawn by the app's ImageLoader, with a title/indicator bar, autoplay and page clicks.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.util.Collections;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int DELAY = 2000;
    private final ViewPager mPager;
    private final TextView mTitle;
    private final TextView mIndicator;
    private int mStyle = 1;
    private List<?> mImages = Collections.emptyList();
    private List<String> mTitles;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mPageListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wrapping from the last page to the first makes the pager scroll back across every
            // page, whereas the library's Banner pads its pager with an extra page at each end so
            // autoplay keeps moving forward.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mPageListener != null) mPageListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                showBar(position);
                if (mPageListener != null) mPageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x44000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setSingleLine();
        mIndicator = new TextView(context);
        mIndicator.setTextColor(0xFFFFFFFF);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mIndicator);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // 0 none, 1 circles, 2 number, 3 number+title, 4 circles+title, 5 circles+title inside.
    public Banner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? Collections.emptyList() : images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = mImageLoader.createImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.displayImage(getContext(), mImages.get(position), view);
                view.setOnClickListener(v -> {
                    if (mListener != null) mListener.OnBannerClick(position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        showBar(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mNext);
        if (mImages.size() > 1) postDelayed(mNext, DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(mNext);
    }

    private void showBar(int position) {
        int count = mImages.size();
        boolean title = mTitles != null && position < mTitles.size() && mStyle >= 3;
        mTitle.setText(title ? mTitles.get(position) : "");
        StringBuilder indicator = new StringBuilder();
        if (count > 0 && (mStyle == 2 || mStyle == 3)) {
            indicator.append(position + 1).append('/').append(count);
        } else if (count > 1 && (mStyle == 1 || mStyle >= 4)) {
            // The indicator is drawn as text, a filled circle for the current page and hollow ones
            // for the rest, where the library's Banner shows a row of indicator image views.
            for (int i = 0; i < count; i++) indicator.append(i == position ? '\u25CF' : '\u25CB');
        }
        mIndicator.setText(indicator);
    }
}
