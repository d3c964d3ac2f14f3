/*
 * Base frame for emoji pages. It holds the input-box listener, which subclasses read through a
 * protected getter, and provides a no-op visibility hook that subclasses can override.
 */
package common.widget.emoji.panel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

public class EmojiBaseLayout extends FrameLayout implements EmojiVisibilityListener {

    /**
     * Written by both setters and null until one of them is called.
     */
    private EmojiPanelListener<EmojiInfo> inputBoxFace;

    public EmojiBaseLayout(@NonNull Context context) {
        super(context);
    }

    public EmojiBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    protected final EmojiPanelListener<EmojiInfo> getMIMessageInputBoxFace() {
        return inputBoxFace;
    }

    protected final void setMIMessageInputBoxFace(EmojiPanelListener<EmojiInfo> inputBoxFace) {
        this.inputBoxFace = inputBoxFace;
    }

    /**
     * Public entry for callers outside the class hierarchy; it has the same effect as the
     * protected setter.
     */
    public final void setMessageInputBoxFace(EmojiPanelListener<EmojiInfo> face) {
        this.inputBoxFace = face;
    }
}
