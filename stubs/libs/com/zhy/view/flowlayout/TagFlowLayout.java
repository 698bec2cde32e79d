// Stand-in for hongyang's TagFlowLayout: a FlowLayout of the adapter's tags that keeps the selected ones (up to max_select) and reports tag clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> mSelected = new HashSet<>();
    private int mSelectMax = -1;
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) mSelectMax = attrs.getAttributeIntValue(i, -1);
        }
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mOnDataChanged = this::changeAdapter;
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            if (mAdapter.setSelected(i, mAdapter.getItem(i))) mSelected.add(i);
            tag.setSelected(mSelected.contains(i));
            tag.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }

    private void doSelect(View tag, int position) {
        if (mSelected.remove(position)) {
            tag.setSelected(false);
            return;
        }
        if (mSelectMax == 1) {
            for (int p : mSelected) getChildAt(p).setSelected(false);
            mSelected.clear();
        } else if (mSelectMax > 0 && mSelected.size() >= mSelectMax) {
            return;
        }
        mSelected.add(position);
        tag.setSelected(true);
    }
}
