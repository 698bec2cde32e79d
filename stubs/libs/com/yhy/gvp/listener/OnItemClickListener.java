// Stand-in for GridViewPager's OnItemClickListener: reports a tapped grid cell.
package com.yhy.gvp.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
