// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters are not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    // Unchanged text is not set again, so an edited field keeps its cursor.
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() != 0 : !TextUtils.equals(text, oldText)) {
            view.setText(text);
        }
    }
}
