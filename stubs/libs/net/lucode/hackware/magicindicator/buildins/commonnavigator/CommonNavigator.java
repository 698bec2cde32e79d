// Stand-in for MagicIndicator's CommonNavigator: a scrolling row of the adapter's titles with its indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitles;
    private IPagerIndicator mIndicator;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Called by MagicIndicator.setNavigator: builds the titles and the indicator, first title selected. */
    public void build() {
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        content.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View title = (View) mAdapter.getTitleView(context, i);
            mTitles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            // The indicator is given the title row itself, where the library hands it a list of
            // position data, one entry per title.
            mIndicator.onPositionDataProvide(mTitles);
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public void onPageScrolled(int position, float positionOffset) {
        // Titles get no enter or leave calls while the pager scrolls, and the indicator is always
        // passed 0 pixels, unlike the library's navigator.
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, 0);
    }

    // The selected title is scrolled so that its centre sits at scrollPivotX of the visible width.
    public void onPageSelected(int position) {
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) title.onSelected(i, count); else title.onDeselected(i, count);
        }
        onPageScrolled(position, 0f);
        View selected = mTitles.getChildAt(position);
        if (selected != null) {
            mScrollView.smoothScrollTo((int) (selected.getLeft() + selected.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }
}
