/*
 * Callback that writes an object's pending state into a SharedPreferences editor.
 */
package app.tasks;

import android.content.SharedPreferences;

public interface EditorWriter {
    void writeTo(SharedPreferences.Editor editor);
}
