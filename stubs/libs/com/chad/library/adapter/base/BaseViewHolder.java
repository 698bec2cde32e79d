// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a row holder whose itemView the adapter binds.
package com.chad.library.adapter.base;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
