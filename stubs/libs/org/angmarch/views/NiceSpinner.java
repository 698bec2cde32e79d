// Stand-in for NiceSpinner: shows the chosen entry and, when tapped, offers the list in a dialog and reports the chosen index.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    public interface OnSpinnerItemSelectedListener {
        void onItemSelected(NiceSpinner parent, View view, int position, long id);
    }

    private List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap opens a dialog that lists every item. The real NiceSpinner instead opens a popup
        // list anchored under the view.
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(mItems.toArray(new String[0]), (dialog, which) -> {
                    mSelectedIndex = which;
                    setText(mItems.get(which));
                    if (mListener != null) mListener.onItemSelected(this, this, which, which);
                })
                .show());
    }

    public void attachDataSource(List<String> items) {
        mItems = items;
        mSelectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }
}
