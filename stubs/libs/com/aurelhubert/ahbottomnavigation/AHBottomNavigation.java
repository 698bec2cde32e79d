// Stand-in for AHBottomNavigation: a row of icon+title tabs that reports the selected tab.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {
    public enum TitleState { ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private static final int INACTIVE_COLOR = 0xFF747474;
    private final List<AHBottomNavigationItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private int mAccentColor = 0xFF3F51B5;
    private boolean mForceTint = true;
    private boolean mBehaviorTranslationEnabled;
    private TitleState mTitleState;
    private OnTabSelectedListener mListener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItems(List<AHBottomNavigationItem> items) {
        mItems.addAll(items);
        refresh();
    }

    // Without a title state, only the selected tab shows its title.
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            boolean selected = i == mCurrentItem;
            int color = selected ? mAccentColor : INACTIVE_COLOR;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(mItems.get(i).mDrawableRes);
            if (mForceTint) icon.setColorFilter(color);
            TextView title = new TextView(getContext());
            title.setText(mItems.get(i).getTitle());
            title.setTextColor(color);
            // The library's other title states, such as hiding every title, have no counterpart
            // here.
            title.setVisibility(selected || mTitleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
            tab.addView(icon);
            tab.addView(title);
            tab.setSelected(selected);
            tab.setOnClickListener(v -> {
                // The whole row is rebuilt with no transition, where the library animates the
                // change of tab.
                if (mListener != null && !mListener.onTabSelected(position, position == mCurrentItem)) return;
                mCurrentItem = position;
                refresh();
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * refresh builds new tab views, so a view got here is stale after any later tap; the library
     * updates its existing tab views on selection.
     */
    public View getViewAtPosition(int position) {
        return getChildAt(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setTitleState(TitleState titleState) {
        mTitleState = titleState;
        refresh();
    }

    public int getAccentColor() {
        return mAccentColor;
    }

    public void setAccentColor(int accentColor) {
        mAccentColor = accentColor;
        refresh();
    }

    public boolean isForceTint() {
        return mForceTint;
    }

    public void setForceTint(boolean forceTint) {
        mForceTint = forceTint;
        refresh();
    }

    // Hiding on scroll needs a CoordinatorLayout behaviour, which the stand-in does not provide; the flag is only kept.
    public boolean isBehaviorTranslationEnabled() {
        return mBehaviorTranslationEnabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        mBehaviorTranslationEnabled = enabled;
    }

    // No system navigation bar is drawn over the stand-in, so there is no inset to add.
    public void setTranslucentNavigationEnabled(boolean enabled) {
    }
}
