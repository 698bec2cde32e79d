// Stand-in for hongyang's TagAdapter: builds the tag views of a TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** True marks the tag as selected when the views are built. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }
}
