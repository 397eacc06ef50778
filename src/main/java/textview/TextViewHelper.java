package textview;

import android.widget.TextView;

/** Holds the text view of SdkDispatcher's kind 28; its callers use nothing else of it. */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
