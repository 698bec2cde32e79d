// Stand-in for GridViewPager: pages the adapter's cells in grids of 2 rows by 4 columns; its height wraps the tallest page.
package com.yhy.gvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.yhy.gvp.adapter.GVPAdapter;

public class GridViewPager extends ViewPager {
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGVPAdapter(final GVPAdapter<?> adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (adapter.getCount() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LinearLayout grid = new LinearLayout(getContext());
                grid.setOrientation(LinearLayout.VERTICAL);
                for (int r = 0; r < ROWS; r++) {
                    LinearLayout row = new LinearLayout(getContext());
                    for (int c = 0; c < COLUMNS; c++) {
                        int index = (page * ROWS + r) * COLUMNS + c;
                        View cell = index < adapter.getCount() ? adapter.createView(row, index) : new View(getContext());
                        row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    }
                    grid.addView(row);
                }
                container.addView(grid);
                return grid;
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
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
