// Stand-in for AHBottomNavigationItem: a tab's title and icon.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    private String mTitle;
    final int mDrawableRes;

    public AHBottomNavigationItem(String title, int drawableRes) {
        mTitle = title;
        mDrawableRes = drawableRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
