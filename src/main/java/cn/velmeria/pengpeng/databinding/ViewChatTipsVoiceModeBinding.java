/*
 * Wraps the voice-mode tips layout, whose root is a LinearLayout, and exposes its close icon, icon
 * and text views. Either inflate overload inflates without attaching and adds the result to the
 * parent only if asked. It then passes the view to bind, which checks the three children in order
 * and fails on the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewChatTipsVoiceModeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutAccuseTips;
    public final ImageView tipsClose;
    public final ImageView tipsIcon;
    public final TextView tipsText;

    private ViewChatTipsVoiceModeBinding(LinearLayout rootView, LinearLayout layoutAccuseTips, ImageView tipsClose, ImageView tipsIcon, TextView tipsText) {
        this.rootView = rootView;
        this.layoutAccuseTips = layoutAccuseTips;
        this.tipsClose = tipsClose;
        this.tipsIcon = tipsIcon;
        this.tipsText = tipsText;
    }

    public static ViewChatTipsVoiceModeBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout; the same view
        // serves as both the root and layoutAccuseTips.
        LinearLayout layoutAccuseTips = (LinearLayout) rootView;
        int id = R.id.tips_close;
        ImageView tipsClose = rootView.findViewById(R.id.tips_close);
        if (tipsClose != null) {
            id = R.id.tips_icon;
            ImageView tipsIcon = rootView.findViewById(R.id.tips_icon);
            if (tipsIcon != null) {
                id = R.id.tips_text;
                TextView tipsText = rootView.findViewById(R.id.tips_text);
                if (tipsText != null) {
                    return new ViewChatTipsVoiceModeBinding(layoutAccuseTips, layoutAccuseTips, tipsClose, tipsIcon, tipsText);
                }
            }
        }
        // id names the last looked-up ID, so the message reports the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the result is detached and no parent layout parameters
     * are applied.
     */
    public static ViewChatTipsVoiceModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewChatTipsVoiceModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding by hand keeps the returned view as the
        // layout's own root; if attachToParent is true, parent must be non-null or addView throws
        // a NullPointerException.
        View inflate = inflater.inflate(R.layout.view_chat_tips_voice_mode, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
