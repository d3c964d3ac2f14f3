/*
 * Copies plain text to and reads text from the system clipboard, using the ClipboardManager of the
 * application held by AppState.
 */
package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    /**
     * 拷贝到粘贴板
     */
    public static void copyToClipboard(CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) AppState.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 从剪切板获取文字
     */
    public static CharSequence getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) AppState.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each missing case (no service, no clip, no items, no text) returns "" so callers never
        // receive null.
        if (clipboard == null)
            return "";
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0)
            return "";
        // Only the first item is read; coerceToText turns URI or intent items into text as well.
        CharSequence text = clipData.getItemAt(0).coerceToText(AppState.getApplication());
        return text != null ? text : "";
    }
}
