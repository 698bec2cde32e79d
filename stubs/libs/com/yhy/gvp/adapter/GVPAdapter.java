// Stand-in for GridViewPager's GVPAdapter: inflates layoutId cells, binds them and reports cell clicks.
package com.yhy.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.yhy.gvp.listener.OnItemClickListener;
import java.util.List;

public abstract class GVPAdapter<T> {
    private final int mLayoutId;
    private final List<T> mData;
    private OnItemClickListener<T> mListener;

    public GVPAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void bind(View item, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public int getCount() {
        return mData.size();
    }

    public View createView(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        final T data = mData.get(position);
        bind(view, position, data);
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, position, data);
        });
        return view;
    }
}
