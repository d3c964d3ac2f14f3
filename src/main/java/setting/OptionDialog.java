/*
 * Builds a vertical list of three text rows in code, one for each entry of the parallel OPTIONS
 * and LABELS arrays. It highlights the row whose value equals the setting currently stored for the
 * dialog's type. Tapping a row calls onSelected. That writes the value to the GIF setting for type
 * 1, or to the video setting for any other type, notifies the listener if one is set and dismisses
 * the dialog.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;

/**
 * Lets the user pick when moment videos (type 0) or GIFs (type 1) play by themselves: on Wi-Fi
 * only (0), on every network (1) or never (-1). The choice is saved before the listener hears it.
 */
public class OptionDialog extends Dialog {
    /**
     * OPTIONS[i] is labelled by LABELS[i], so both arrays must keep the same length and order.
     */
    private static final int[] OPTIONS = {0, 1, -1};
    private static final int[] LABELS = {
            R.string.plugin_moment_video_setting_tip_only_wifi,
            R.string.plugin_moment_video_setting_tip_all,
            R.string.plugin_moment_video_setting_tip_close};

    public interface OptionSelectListener {
        void onOptionSelected(View view, int item);
    }

    private final int type;
    private OptionSelectListener listener;

    public OptionDialog(Context context) {
        this(context, 0);
    }

    public OptionDialog(Context context, int type) {
        super(context);
        this.type = type;
        int current = type == 1 ? UserSettings.getMomentGifAutoPlay() : UserSettings.getMomentVideoAutoPlay();
        // 16dp converted to pixels for the current screen, for example 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < OPTIONS.length; i++) {
            // Copied into a final local so each row's click lambda captures that row's own value.
            final int option = OPTIONS[i];
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            // Only the row matching the stored value gets the highlight colour; if the stored
            // value is none of 0, 1 or -1, no row is highlighted.
            item.setTextColor(option == current ? Color.parseColor("#FF2E7DF6") : Color.parseColor("#FF333333"));
            item.setOnClickListener(v -> onSelected(v, option));
            content.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    private void onSelected(View view, int option) {
        if (type == 1) {
            UserSettings.setMomentGifAutoPlay(option);
        } else {
            UserSettings.setMomentVideoAutoPlay(option);
        }
        if (listener != null) {
            listener.onOptionSelected(view, option);
        }
        dismiss();
    }
}
