/*
 * Three truncation modes, each carrying an int value from 1 to 3. getTruncateAt maps each mode to
 * the TextUtils.TruncateAt constant of the same name.
 */
package billboard;

import android.text.TextUtils;

import checks.Guard;

public enum TextTruncation {
    START(1),
    END(2),
    MARQUEE(3);
    
    /**
     * value runs 1 to 3, which is ordinal() plus one.
     */
    private final int value;

    TextTruncation(int value) {
        this.value = value;
    }

    public final TextUtils.TruncateAt getTruncateAt() {
        switch (this) {
            case START:
                return TextUtils.TruncateAt.START;
            case END:
                return TextUtils.TruncateAt.END;
            case MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
            default:
                // The default branch is reachable only if a constant is added without a case. null
                // is returned only if Guard.unreachable returns.
                Guard.unreachable();
                return null;
        }
    }

    public final int getValue() {
        return this.value;
    }
}
